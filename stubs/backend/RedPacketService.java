/*
 * Stand-in for the chat's red-packet and payment service (a service that can't be had), answered by
 * the backend stand-in under "api/4.0/", where the app's developer setting points the chat's red
 * packets: red packets may be shown and filled in, and a new one is an order to pay; nothing is paid
 * on this machine, so every order stays unpaid: a grab or open of one answers so, and of any other
 * packet that it doesn't exist.
 */
package backend;

import static backend.BackendServer.o;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class RedPacketService {
    static final int NOT_EXIST = 7;
    static final int UNPAID = 11;

    private final Set<String> unpaidOrders = new HashSet<>();

    /** orderId: the order asked about, or the red packet grabbed or opened (its order). */
    JsonObject answer(String path, String orderId) {
        if (path.endsWith("/service/redpacket/isshow")) {
            return o("error_code", 0, "redpacket", 1);
        }
        if (path.endsWith("/redpacket/iscreate")) {
            return o("error_code", 0, "error_msg", "");
        }
        if (path.endsWith("/redpacket/create")) {
            String order = "rp" + (unpaidOrders.size() + 1);
            unpaidOrders.add(order);
            return o("error_code", 0, "error_msg", "", "order_id", order, "cashdesk_param", "order_id=" + order);
        }
        if (unpaidOrders.contains(orderId)) {
            return o("error_code", UNPAID, "error_msg", "红包未支付");
        }
        return o("error_code", NOT_EXIST, "error_msg", "红包不存在");
    }
}
