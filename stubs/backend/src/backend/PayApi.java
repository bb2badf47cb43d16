// Backend replacement (stubs/backend): the payment calls behind PayService. Amounts come from the
// car, the dealer's deal and deposit, less the card ticket he picked; each Alipay or WeChat call
// creates an order that stays unpaid (no payment provider answers here): success 1 tells the app to
// hand the order to the provider.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.UUID;

import backend.BackendServer.BackendException;
import backend.BackendServer.Request;

final class PayApi {

    private PayApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.on("api/Pay/GetCombinedPayDetail", request -> {
            JSONObject answer = amounts(store, request);
            JSONObject car = car(store, request);
            answer.put("auctionSessionID", car.getIntValue("auctionSessionID"));
            answer.put("combinedPayType", 1);
            answer.put("payAmount", answer.getFloatValue("scAmount") + answer.getFloatValue("transferFee"));
            return answer;
        });
        server.on("api/Pay/AuctionItemServiceChargePayDetail", request -> {
            JSONObject answer = amounts(store, request);
            answer.put("payAmount", answer.getFloatValue("scAmount"));
            return answer;
        });
        server.on("api/Pay/DealerDepositGetPay", request -> {
            int depositType = Api.param(request).getIntValue("depositType");
            if (depositType == 1) { // the temporary deposit one car asks
                JSONObject answer = amounts(store, request);
                answer.put("amount", due(store, request, "TemporaryDeposit"));
                return answer;
            }
            // no car: 2 the deposit against the institution's minimum, 3 the VIP deposit
            JSONObject account = Api.account(store, request.requireUser());
            JSONObject dealer = account.getJSONObject("dealer");
            JSONObject institution = store.find("institutions", "institutionID", dealer.getIntValue("institutionID"));
            float asked = institution.getFloatValue(depositType == 3 ? "beldetorDepositVip" : "minDeposit");
            float held = depositType == 3 ? 0 : Api.deposit(account); // no VIP deposit is held: no order is ever paid here
            JSONObject answer = new JSONObject(true);
            answer.put("dealerDeposit", asked);
            answer.put("balance", held);
            answer.put("amount", Math.max(0, asked - held));
            return answer;
        });

        String[] kinds = {"DealerDeposit", "TemporaryDeposit", "AIServiceCharge", "AIPenalty", "AITransferDeposit", "CombinedPay"};
        for (final String kind : kinds) {
            server.on("api/Pay/" + kind + "Alipay", request -> {
                JSONObject order = order(store, request, kind, "alipay");
                JSONObject answer = new JSONObject(true);
                answer.put("success", 1);
                answer.put("amount", order.getFloatValue("amount"));
                answer.put("orderStr", "out_trade_no=" + order.getString("orderNo") + "&total_amount=" + order.getString("amount"));
                return answer;
            });
            server.on("api/Pay/" + kind + "Wxpay", request -> {
                JSONObject order = order(store, request, kind, "wxpay");
                JSONObject answer = new JSONObject(true);
                answer.put("success", 1);
                answer.put("amount", order.getFloatValue("amount"));
                answer.put("appid", Api.param(request).getString("appid"));
                answer.put("mch_id", "1900000001");
                answer.put("prepay_id", "wx" + order.getString("orderNo"));
                answer.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
                answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                answer.put("packageParms", "Sign=WXPay");
                answer.put("sign", BackendServer.md5(order.getString("orderNo")).toUpperCase());
                return answer;
            });
        }

        server.on("api/Pay/CBSVinQueryValidate", request -> {
            request.requireUser();
            JSONObject car = store.find("cars", "vin", Api.param(request).getString("vin"));
            if (car == null || Api.model(store, car.getIntValue("modelID"))[0].getIntValue("cbs") != 1) {
                return 1;
            }
            return Api.account(store, request.userId).getJSONObject("dealer").getIntValue("isVip") == 1 ? 3 : 5;
        });
    }

    private static JSONObject car(Store store, Request request) throws BackendException {
        return Api.require(store.find("cars", "auctionItemID", Api.param(request).getIntValue("auctionItemID")), "车辆");
    }

    /** What the car asks of the dealer against what he has. */
    private static JSONObject amounts(Store store, Request request) throws BackendException {
        JSONObject dealer = Api.account(store, request.requireUser()).getJSONObject("dealer");
        JSONObject car = car(store, request);
        JSONObject answer = new JSONObject(true);
        answer.put("success", 1);
        answer.put("dealerDeposit", dealer.getFloatValue("deposit"));
        answer.put("balance", dealer.getFloatValue("deposit"));
        answer.put("carDeposit", car.getFloatValue("deposit"));
        answer.put("depositAmount", 0); // no temporary deposit is held to deduct: no order is ever paid here
        JSONObject deal = Api.deal(store, request.userId, car.getIntValue("auctionItemID"));
        // the fees his deal still owes, the service charge as its row's ascAmount and the transfer fee with it
        float scAmount = deal == null ? car.getFloatValue("serviceCharge") : AuctionApi.ascAmount(store, deal);
        answer.put("scAmount", scAmount);
        answer.put("transferFee", scAmount > 0 ? car.getFloatValue("transferFee") : 0);
        answer.put("transferDeposit", deal == null ? 0 : deal.getFloatValue("transferDeposit"));
        answer.put("amount", car.getFloatValue("deposit"));
        int tickets = 0;
        for (JSONObject ticket : Api.all(store, "cardTickets")) {
            tickets += ticket.getIntValue("dealerID") == request.userId && ticket.getIntValue("used") == 0 ? 1 : 0;
        }
        answer.put("canUsedCount", tickets);
        return answer;
    }

    /** What the dealer owes for kind on the car: the deposit alone is the amount he typed. */
    static float due(Store store, Request request, String kind) throws BackendException {
        JSONObject p = Api.param(request);
        if (kind.equals("DealerDeposit")) {
            return p.getFloatValue("amount");
        }
        JSONObject a = amounts(store, request);
        switch (kind) {
            case "TemporaryDeposit":
                return car(store, request).getFloatValue("temporaryDeposit"); // none is held: no order is ever paid here
            case "AIServiceCharge":
                return ticketed(store, request, a.getFloatValue("scAmount"));
            case "AIPenalty":
                JSONObject deal = Api.deal(store, request.userId, p.getIntValue("auctionItemID"));
                return deal == null ? 0 : deal.getFloatValue("penalty");
            case "AITransferDeposit":
                return a.getFloatValue("transferDeposit");
            default: // CombinedPay: the fees after the ticket, and the deal's transfer deposit
                return ticketed(store, request, a.getFloatValue("scAmount") + a.getFloatValue("transferFee"))
                        + a.getFloatValue("transferDeposit");
        }
    }

    /** amount less the dealer's unused ticket cardTicketNo names: type 1 takes amount tenths of it off, else its amount. */
    static float ticketed(Store store, Request request, float amount) throws BackendException {
        String no = Api.param(request).getString("cardTicketNo");
        if (no == null || no.isEmpty()) {
            return amount;
        }
        JSONObject ticket = store.find("cardTickets", "cardTicketNo", no);
        if (ticket == null || ticket.getIntValue("dealerID") != request.userId || ticket.getIntValue("used") != 0) {
            throw new BackendException("抵用券不可用");
        }
        BigDecimal value = new BigDecimal(ticket.getString("cardTicketAmount"));
        BigDecimal total = new BigDecimal(String.valueOf(amount));
        BigDecimal off = ticket.getIntValue("discountType") == 1 ? total.multiply(value).multiply(new BigDecimal("0.1")) : value;
        return Math.max(0, total.subtract(off).floatValue());
    }

    /** A new unpaid order of the given kind for the amount the dealer owes. */
    private static JSONObject order(Store store, Request request, String kind, String channel) throws BackendException {
        int dealerId = request.requireUser();
        JSONObject p = Api.param(request);
        float amount = due(store, request, kind);
        if (amount <= 0) {
            throw new BackendException("支付金额不正确");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", String.valueOf(System.nanoTime()));
        order.put("dealerID", dealerId);
        order.put("auctionItemID", p.getIntValue("auctionItemID"));
        order.put("kind", kind);
        order.put("channel", channel);
        order.put("amount", amount);
        order.put("cardTicketNo", p.getString("cardTicketNo"));
        order.put("depositType", p.getIntValue("depositType"));
        order.put("status", "unpaid");
        store.list("orders").add(order);
        return order;
    }
}
