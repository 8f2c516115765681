/*
 * Part of the backend stand-in (see Backend): one order, created by Demands from a demand and moved
 * through its stages by Orders and Payments.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Order {
    /** Every order, oldest first. */
    public static final List<Order> ORDERS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);

    public final String id;
    public final String userId;
    /** "0" waiting for acceptance, "1" waiting for service, "2" waiting for payment, "3" finished, "4" cancelled. */
    public volatile String status = "0";

    // What the demand sends.
    public String pid = "";
    public String address = "";
    public String latitude = "";
    public String longitude = "";
    public String reserveTime = "";
    public String clientPhone = "";
    public String clientName = "";
    /** The chosen options: option name → the user's remark. */
    public final Map<String, String> options = new LinkedHashMap<>();
    public String mark = "";

    // The service the demand is for, as its form showed it.
    public String categoryName = "";
    public String serveName = "";
    public double price;
    /** "0" a service, "1" a product (sold by a supplier). */
    public String type = "0";

    public final long created = System.currentTimeMillis();

    private Order(String userId) {
        this.id = String.valueOf(NEXT_ID.incrementAndGet());
        this.userId = userId;
    }

    /** A new order of the user, kept in ORDERS. */
    public static Order create(String userId) {
        Order order = new Order(userId);
        ORDERS.add(order);
        return order;
    }

    public static Order byId(String id) {
        for (Order order : ORDERS) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }
}
