/*
 * Turns a response string into a DOM document and reads single element values out of it. A parse
 * failure is logged and comes back as null instead of being thrown, so callers must check for
 * null.
 */
package com.mobile.androidapprecharge;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {
    public Document getDomElement(String xml) {
        try {
            // Wrapping the string in a reader makes the parser read the characters as given, with
            // no byte decoding step.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e("XMLParser", "Cannot parse the XML", e);
            return null;
        }
    }

    // The text of the first element named tag under item, "" when there is none
    public String getValue(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }
}
