/*
 * Stand-in for the app's web server (the .aspx URLs under clsVariables.DomailUrl), which can't be had here.
 * A JDK HTTP server that answers every URL the app calls, in the forms the app's parsers read, from its
 * data file (users, banners, categories, subcategories, products, reviews) and from the state it keeps
 * per user (cart and wishlist). Image URLs in its answers point back at it; it serves one placeholder
 * image for all of them. It reads a request's parameters from its query and from a POSTed form body alike.
 *
 * Start (from the project's root): java stubs/server/standin/StandInServer.java [port [data file]]
 * The port defaults to the one of the app's setting server_url (src/main/res/values/settings.xml),
 * the data file to stubs/server/data.xml.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInServer {
    private final Element store;
    private final HttpServer server;
    private final byte[] placeholderImage;
    private final Map<String, Map<String, Integer>> carts = new HashMap<>();
    private final Map<String, Set<String>> wishlists = new HashMap<>();
    // Each request's URI as it came, as an access log would keep it
    public final List<String> requestUris = new CopyOnWriteArrayList<>();

    public StandInServer(int port, Path dataFile) throws Exception {
        store = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile.toFile()).getDocumentElement();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, new Color(120, 144, 156).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        placeholderImage = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", "Server error");
            }
        });
    }

    public static void main(String[] args) throws Exception {
        int port;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(Paths.get("src/main/res/values/settings.xml").toFile()).getElementsByTagName("string");
            port = URI.create(strings.item(0).getTextContent().trim()).getPort();
        }
        new StandInServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/data.xml")).start();
        System.out.println("Server stand-in listening on http://localhost:" + port + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requestUris.add(exchange.getRequestURI().toString());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        query.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
        if (path.startsWith("images/")) {
            send(exchange, 200, "image/png", placeholderImage);
            return;
        }
        if (path.equals("productdetailwebview.aspx")) {
            Element product = product(query.get("Id"));
            send(exchange, 200, "text/html", product == null ? "<html><body>Product not found</body></html>"
                    : "<html><body><h3>" + esc(product.getAttribute("name")) + "</h3><p>" + esc(text(product, "description")) + "</p></body></html>");
            return;
        }
        Element user = user(query.get("UserName"), query.get("Password"));
        if (user == null) {
            send(exchange, 200, "text/xml", failure("Invalid user name or password"));
            return;
        }
        String userName = user.getAttribute("name");
        Map<String, Integer> cart = carts.computeIfAbsent(userName, k -> new LinkedHashMap<>());
        Set<String> wishlist = wishlists.computeIfAbsent(userName, k -> new LinkedHashSet<>());
        String body;
        switch (path) {
            case "login.aspx":
                body = "<data>" + tag("status", "Success") + tag("message", "Login successful")
                        + tag("InstagramLink", user.getAttribute("instagram")) + tag("TwitterLink", user.getAttribute("twitter"))
                        + tag("FacebookLink", user.getAttribute("facebook")) + tag("YoutubeLink", user.getAttribute("youtube"))
                        + tag("AadharDownload", user.getAttribute("aadhar")) + "</data>";
                break;
            case "getcertificate.aspx":
                send(exchange, 200, "text/html", "<html><body><h2>Certificate</h2><p>This certifies that "
                        + esc(user.getAttribute("fullName")) + " (" + esc(userName) + ") is our authorised retailer.</p></body></html>");
                return;
            case "getslider.aspx":
                body = "";
                for (Element banner : elements(store, "banner")) {
                    body += "<Recharge>" + tag("Id", banner.getAttribute("id")) + tag("Image", images + banner.getAttribute("image")) + "</Recharge>";
                }
                body = "<NewDataSet>" + body + "</NewDataSet>";
                break;
            case "getcategory.aspx":
                body = "";
                for (Element category : elements(store, "category")) {
                    body += "<Recharge>" + tag("Id", category.getAttribute("id")) + tag("Name", category.getAttribute("name"))
                            + tag("Image", images + category.getAttribute("image")) + "</Recharge>";
                }
                body = "<NewDataSet>" + body + "</NewDataSet>";
                break;
            case "getsubcatwithproduct.aspx":
                List<String> subcategories = new ArrayList<>();
                for (Element subcategory : elements(store, "subcategory")) {
                    List<String> products = new ArrayList<>();
                    for (Element product : elements(subcategory, "product")) {
                        products.add("{\"Id\":" + json(product.getAttribute("id")) + ",\"Name\":" + json(product.getAttribute("name"))
                                + ",\"Image\":" + json(images + product.getAttribute("image")) + ",\"MRP\":" + json(product.getAttribute("mrp"))
                                + ",\"Discount\":" + json(product.getAttribute("discount")) + ",\"WishList\":" + wishlist.contains(product.getAttribute("id")) + "}");
                    }
                    subcategories.add("{\"Id\":" + json(subcategory.getAttribute("id")) + ",\"Name\":" + json(subcategory.getAttribute("name"))
                            + ",\"Product\":[" + String.join(",", products) + "]}");
                }
                send(exchange, 200, "application/json", "{\"Data\":[" + String.join(",", subcategories) + "]}");
                return;
            case "getsingleproduct.aspx": {
                Element product = product(query.get("Id"));
                if (product == null) {
                    body = failure("Product not found");
                    break;
                }
                String id = product.getAttribute("id");
                body = "<Recharge>" + tag("Id", id) + tag("PName", product.getAttribute("name")) + tag("MRP", product.getAttribute("mrp"))
                        + tag("Description", text(product, "description")) + tag("Discount", product.getAttribute("discount"))
                        + tag("WishList", String.valueOf(wishlist.contains(id))) + tag("Cart", String.valueOf(cart.containsKey(id)))
                        + tag("Delivereddate", product.getAttribute("delivered"))
                        + tag("SubcategoryId", ((Element) product.getParentNode()).getAttribute("id")) + "</Recharge>";
                for (Element slider : elements(product, "slider")) {
                    body += "<slider>" + tag("sliderimage", images + slider.getAttribute("image")) + "</slider>";
                }
                for (Element colour : elements(product, "colour")) {
                    body += "<Colorslider>" + tag("Colorimage", colour.getAttribute("value") + "@@" + colour.getAttribute("product")) + "</Colorslider>";
                }
                for (Element size : elements(product, "size")) {
                    body += "<Sizeslider>" + tag("sizes", size.getAttribute("value")) + "</Sizeslider>";
                }
                body = "<NewDataSet>" + body + "</NewDataSet>";
                break;
            }
            case "getsimilarproducts.aspx":
                body = "";
                for (Element subcategory : elements(store, "subcategory")) {
                    if (subcategory.getAttribute("id").equals(query.get("SubcategoryId"))) {
                        for (Element product : elements(subcategory, "product")) {
                            body += "<Recharge>" + tag("Id", product.getAttribute("id")) + tag("PName", product.getAttribute("name"))
                                    + tag("Image", images + product.getAttribute("image")) + tag("Amount", product.getAttribute("amount"))
                                    + tag("Discount", product.getAttribute("discount")) + "</Recharge>";
                        }
                    }
                }
                body = body.isEmpty() ? failure("No similar products found") : "<NewDataSet>" + body + "</NewDataSet>";
                break;
            case "getproductreview.aspx": {
                Element product = product(query.get("ProductId"));
                body = "";
                for (Element review : product == null ? new ArrayList<Element>() : elements(product, "review")) {
                    body += "<Recharge>" + tag("Id", review.getAttribute("id")) + tag("ProductId", product.getAttribute("id"))
                            + tag("Description", review.getTextContent()) + tag("Rating", review.getAttribute("rating"))
                            + tag("CustName", review.getAttribute("customer")) + tag("Image", images + "customer.png")
                            + tag("AddDate", review.getAttribute("date")) + "</Recharge>";
                }
                body = body.isEmpty() ? failure("No reviews yet") : "<NewDataSet>" + body + "</NewDataSet>";
                break;
            }
            case "wishlist.aspx":
                if (product(query.get("Id")) == null) {
                    body = failure("Product not found");
                } else if (wishlist.remove(query.get("Id"))) {
                    body = "Remove";
                } else {
                    wishlist.add(query.get("Id"));
                    body = "Add";
                }
                break;
            case "addcheckout.aspx":
                if (product(query.get("Id")) == null) {
                    body = failure("Product not found");
                } else {
                    cart.merge(query.get("Id"), Integer.parseInt(query.getOrDefault("Qty", "1")), Integer::sum);
                    body = "<data>" + tag("status", "Success") + tag("message", "Product added to cart") + "</data>";
                }
                break;
            case "getCartItem.aspx":
                body = "";
                for (Map.Entry<String, Integer> line : cart.entrySet()) {
                    Element product = product(line.getKey());
                    body += "<Recharge>" + tag("Id", line.getKey()) + tag("PName", product.getAttribute("name"))
                            + tag("SubcategoryId", ((Element) product.getParentNode()).getAttribute("id"))
                            + tag("Image", images + product.getAttribute("image")) + tag("MRP", product.getAttribute("mrp"))
                            + tag("Amount", product.getAttribute("amount")) + tag("Qty", String.valueOf(line.getValue()))
                            + tag("Discount", product.getAttribute("discount")) + tag("DeliveryCharge", product.getAttribute("deliveryCharge")) + "</Recharge>";
                }
                body = body.isEmpty() ? "" : "<NewDataSet>" + body + "</NewDataSet>";
                break;
            case "getCartTotal.aspx": {
                BigDecimal subtotal = BigDecimal.ZERO;
                for (Map.Entry<String, Integer> line : cart.entrySet()) {
                    Element product = product(line.getKey());
                    subtotal = subtotal.add(new BigDecimal(product.getAttribute("amount")).multiply(BigDecimal.valueOf(line.getValue())))
                            .add(new BigDecimal(product.getAttribute("deliveryCharge")));
                }
                body = cart.isEmpty() ? failure("Your cart is empty")
                        : "<data>" + tag("status", "Success") + tag("message", "Cart total") + tag("Subtotal", subtotal.toPlainString()) + "</data>";
                break;
            }
            case "getDeliveryAddress.aspx": {
                List<Element> addresses = elements(user, "address");
                if (addresses.isEmpty()) {
                    body = failure("No delivery address");
                    break;
                }
                body = tag("status", "Success") + tag("message", "Delivery address");
                for (String field : new String[]{"Pincode", "Houseno", "Area", "City", "State", "LandMark", "CustName", "CustMobile", "CustAltPhoneNo"}) {
                    body += tag(field, addresses.get(0).getAttribute(field));
                }
                body = "<data>" + body + "</data>";
                break;
            }
            default:
                send(exchange, 404, "text/plain", "Not found");
                return;
        }
        send(exchange, 200, body.startsWith("<") ? "text/xml" : "text/plain", body);
    }

    private Element user(String name, String password) {
        for (Element user : elements(store, "user")) {
            if (user.getAttribute("name").equals(name) && user.getAttribute("password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    private Element product(String id) {
        for (Element product : elements(store, "product")) {
            if (product.getAttribute("id").equals(id)) {
                return product;
            }
        }
        return null;
    }

    private static List<Element> elements(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagName(name);
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    private static String text(Element parent, String name) {
        List<Element> children = elements(parent, name);
        return children.isEmpty() ? "" : children.get(0).getTextContent().trim();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static String failure(String message) {
        return "<data>" + tag("status", "Failure") + tag("message", message) + "</data>";
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static String esc(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String json(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
