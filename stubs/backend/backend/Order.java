/*
 * Part of the backend stand-in (see Backend): the orders, shared by Demands (which creates them
 * when a demand is sent) and Orders (lists, details and later stages).
 */
package backend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class Order {
    public static final List<Order> ORDERS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(5000);

    public final String id;
    public final String userId;
    /** The stage, as the order list's tabs number them: "0" waiting for acceptance (待接单). */
    public String status = "0";

    // What the demand sent (see Demands).
    public String pid;
    public String address;
    public String latitude;
    public String longitude;
    public String reserveTime;
    public String clientPhone;
    public String clientName;
    /** The remarks of the form's options as sent: a JSON object keyed by option id, or "". */
    public String options;
    public String mark;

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
