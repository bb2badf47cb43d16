// Backend replacement (stubs/backend): the dealer's own data behind CWUserInfoService and
// CWCardTicketService: settings, account cancelling, institution and public config, the dealer's
// info, messages and reminders, bid history, follows, subscription cars, deal actions and card tickets.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.BackendException;

final class DealerApi {

    private DealerApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.on("api/Dealer/JudgeUserAccountWhetherRepeat", request -> {
            JSONObject p = Api.param(request).containsKey("mobile") ? Api.param(request) : request.body;
            String mobile = p.getString("mobile") != null ? p.getString("mobile") : p.getString("userLoginName");
            JSONArray institutions = new JSONArray();
            for (JSONObject account : Api.all(store, "accounts")) {
                if (mobile != null && (mobile.equals(account.getString("mobile")) || mobile.equals(account.getString("userLoginName")))) {
                    institutions.add(store.find("institutions", "institutionID", account.getJSONObject("dealer").getIntValue("institutionID")));
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("whetherRepeat", institutions.size() > 1 ? 1 : 0);
            answer.put("institutionList", institutions);
            return answer;
        });

        server.on("api/Institution/GelAppDownloadUrl", request -> institution(store, request));
        BackendServer.Handler publicConfig = request -> {
            JSONObject answer = (JSONObject) institution(store, request).clone();
            answer.put("vipTel", answer.getString("institutionTel"));
            return answer;
        };
        server.on("api/Institution/GetPublicConfig", publicConfig);
        server.on("api/Common/GetPublicConfig", publicConfig);

        server.on("api/Dealer/GetUserInfo", request -> {
            Api.dealCounts(store, Api.account(store, request.requireUser()));
            JSONObject answer = (JSONObject) Api.account(store, request.requireUser()).clone();
            answer.remove("password");
            answer.put("dealer", UserApi.dealerView(Api.account(store, request.userId)));
            return answer;
        });

        server.on("api/Dealer/GetUnreadMessageCount", request -> {
            int dealerId = request.requireUser();
            int unread = 0;
            for (JSONObject message : Api.all(store, "messages")) {
                unread += message.getIntValue("dealerID") == dealerId && message.getIntValue("isRead") == 0 ? 1 : 0;
            }
            return unread;
        });

        server.on("api/Dealer/GetAuctionRemind", request -> {
            int dealerId = request.requireUser();
            int waiting = 0;
            for (JSONObject deal : Api.all(store, "deals")) {
                waiting += deal.getIntValue("dealerID") == dealerId && deal.getIntValue("status") == 2 ? 1 : 0;
            }
            return waiting > 0 ? "您有" + waiting + "辆车待确认成交，请及时处理" : null;
        });

        server.on("api/Dealer/UserCancel", request -> {
            int userId = request.requireUser();
            for (JSONObject deal : Api.all(store, "deals")) {
                int status = deal.getIntValue("status");
                if (deal.getIntValue("dealerID") == userId && status >= 1 && status <= 3) {
                    throw new BackendException("您还有未完成的交易，暂不能注销");
                }
            }
            if (Api.param(request).getIntValue("isConfirm") == 1) {
                store.list("accounts").remove(Api.account(store, userId));
                store.closeSession(userId);
            }
            return 1;
        });

        server.on("api/Dealer/SetUpUpdate", request -> {
            JSONObject account = Api.account(store, request.requireUser());
            account.getJSONObject("userInfo").put("isInformation", Api.param(request).getIntValue("isInformation"));
            return 1;
        });

        server.on("api/Dealer/UserDealerInstitution", request -> {
            JSONObject account = Api.account(store, request.requireUser());
            int institutionId = Api.param(request).getIntValue("newInstitutionID");
            Api.require(store.find("institutions", "institutionID", institutionId), "机构");
            account.getJSONObject("dealer").put("institutionID", institutionId);
            return 1;
        });

        server.on("api/Dealer/AuctionHistorySessionList", request -> {
            JSONObject p = Api.param(request);
            int dealerId = request.requireUser();
            List<Integer> cities = Api.ints(p, "cityIDList");
            List<Integer> institutions = Api.ints(p, "institutionIDList");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject session : Api.all(store, "sessions")) {
                boolean bid = false;
                for (JSONObject car : Api.carsOf(store, session.getIntValue("auctionSessionID"))) {
                    bid |= Api.deal(store, dealerId, car.getIntValue("auctionItemID")) != null;
                }
                JSONObject view = Api.sessionView(store, session);
                if (bid && (cities.isEmpty() || cities.contains(session.getIntValue("cityID")))
                        && (institutions.isEmpty() || institutions.contains(session.getIntValue("institutionID")))
                        && Api.onDates(p, "sessionDate", view.getString("sessionDate"))) {
                    found.add(view);
                }
            }
            return Api.page(request, found);
        });

        server.on("api/Dealer/HistoryCarPageList", request -> {
            JSONObject p = Api.param(request);
            int dealerId = request.requireUser();
            int sessionId = p.getIntValue("auctionSessionID");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject deal : Api.all(store, "deals")) {
                JSONObject car = store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID"));
                JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
                if (deal.getIntValue("dealerID") == dealerId && (sessionId <= 0 || sessionId == session.getIntValue("auctionSessionID"))
                        && (p.getIntValue("isShowEndCar") == 1 || Api.timeStatus(session) != 1)
                        && AuctionApi.matches(store, p, car)) {
                    found.add(AuctionApi.dealView(store, car, deal));
                }
            }
            return Api.page(request, found);
        });

        server.on("api/DealerCollection/GetPageList", request -> Api.page(request, followed(store, request.requireUser(), false, null)));

        server.on("api/DealerCollection/HistoryGetPageList", request ->
                Api.page(request, followed(store, request.requireUser(), true, Api.param(request).getString("keyWord"))));

        server.on("api/DealerPersonalTailor/CarListGetPageList", request -> {
            int dealerId = request.requireUser();
            JSONObject tailor = Api.require(store.find("tailors", "dealerPersonalTailorID",
                    Api.param(request).getIntValue("dealerPersonalTailorID")), "订阅");
            return Api.page(request, HomeApi.tailorCars(store, tailor, dealerId));
        });

        server.on("api/AuctionItemDeal/Succeed", request -> {
            AuctionApi.moveDeal(store, request, 2, 3);
            // 2: the deal has fees to pay, which the app takes to the combined pay
            JSONObject deal = Api.deal(store, request.userId, Api.param(request).getIntValue("auctionItemID"));
            return AuctionApi.ascAmount(store, deal) > 0 || deal.getFloatValue("transferDeposit") > 0 ? 2 : 1;
        });

        server.on("api/AuctionItemDeal/DelayedSucceed", request -> {
            JSONObject deal = Api.deal(store, request.requireUser(), Api.param(request).getIntValue("auctionItemID"));
            if (deal == null || deal.getIntValue("status") != 2) {
                throw new BackendException("当前状态不能延期确认");
            }
            if (deal.containsKey("delayedTime")) {
                throw new BackendException("已经延期过一次");
            }
            deal.put("delayedTime", Api.time(System.currentTimeMillis() + 24 * Api.HOUR));
            return 1;
        });

        server.on("api/AuctionItemDeal/JgArbitrateCreate", request -> {
            JSONObject deal = Api.deal(store, request.requireUser(), Api.param(request).getIntValue("auctionItemID"));
            if (deal == null || (deal.getIntValue("status") != 2 && deal.getIntValue("status") != 3)) {
                throw new BackendException("当前状态不能申请仲裁");
            }
            deal.put("status", 6);
            deal.put("arbitrateType", Api.param(request).getIntValue("operateType"));
            return 1;
        });

        server.on("api/AuctionItemDeal/GetTcCode", request -> {
            JSONObject deal = Api.deal(store, request.requireUser(), Api.param(request).getIntValue("auctionItemID"));
            if (deal == null || deal.getIntValue("status") != 3) {
                throw new BackendException("成交后、提车前才有提车码");
            }
            if (!deal.containsKey("tcCode")) {
                deal.put("tcCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
            }
            return deal.getString("tcCode");
        });

        server.on("api/AuctionItemDeal/EntrustTc", request -> {
            JSONObject p = Api.param(request);
            JSONObject deal = Api.deal(store, request.requireUser(), p.getIntValue("auctionItemID"));
            if (deal == null || deal.getIntValue("status") != 3) {
                throw new BackendException("当前状态不能委托提车");
            }
            String name = p.getString("entrustName");
            String mobile = p.getString("entrustMobile");
            if (name == null || name.trim().isEmpty() || mobile == null || !mobile.matches("1\\d{10}")) {
                throw new BackendException("请填写提车人姓名和11位手机号");
            }
            JSONObject entrust = new JSONObject(true);
            entrust.put("entrustName", name.trim());
            entrust.put("entrustMobile", mobile);
            deal.put("entrust", entrust);
            return 1;
        });

        server.on("api/AuctionItemDeal/GetMatching", request -> {
            JSONObject deal = matching(store, request);
            JSONObject answer = new JSONObject(true);
            answer.put("auctionItemID", deal.getIntValue("auctionItemID"));
            answer.put("myBidPrice", deal.getFloatValue("bidPrice"));
            answer.put("matchPrice", deal.getFloatValue("matchPrice"));
            return answer;
        });

        // the dealer agrees to the seller's matching price (the car is his at it, the deal then waits for his confirmation) or declines it
        server.on("api/AuctionItemDeal/Matching", request -> {
            JSONObject deal = matching(store, request);
            if (Api.param(request).getIntValue("isAgree") == 1) {
                deal.put("bidPrice", deal.getFloatValue("matchPrice"));
                deal.put("status", 2);
                JSONObject car = store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID"));
                car.put("topDealerID", deal.getIntValue("dealerID"));
                car.put("curPrice", deal.getFloatValue("matchPrice"));
            }
            deal.remove("matchPrice");
            return 1;
        });

        server.on("api/Dealer/PointPayOrder", request -> {
            JSONObject p = Api.param(request);
            int dealerId = request.requireUser();
            JSONObject dealer = Api.account(store, dealerId).getJSONObject("dealer");
            String orderNo = p.getString("orderNo");
            int price = Math.round(p.getFloatValue("servicePrice"));
            if (orderNo == null || orderNo.isEmpty() || price <= 0) {
                throw new BackendException("订单信息不全");
            }
            if (store.find("queryOrders", "orderNo", orderNo) != null) {
                throw new BackendException("该订单已支付");
            }
            if (dealer.getIntValue("point") < price) {
                throw new BackendException("积分不足，请先充值");
            }
            dealer.put("point", dealer.getIntValue("point") - price);
            JSONObject order = new JSONObject(true);
            order.put("orderNo", orderNo);
            order.put("dealerID", dealerId);
            order.put("vin", p.getString("vin"));
            order.put("amount", price);
            store.list("queryOrders").add(order);
            return dealer.getIntValue("point");
        });

        server.on("api/CardTicket/ReceiveSessionCardTicket", request -> {
            JSONObject p = Api.param(request);
            int dealerId = request.requireUser();
            JSONObject template = store.find("cardTicketTemplates", "cardTicketTemplateID", p.getIntValue("cardTicketTemplateID"));
            if (template == null || template.getIntValue("auctionSessionID") != p.getIntValue("auctionSessionID")) {
                throw new BackendException("该专场没有此卡券活动");
            }
            for (JSONObject ticket : Api.all(store, "cardTickets")) {
                if (ticket.getIntValue("dealerID") == dealerId
                        && ticket.getIntValue("cardTicketTemplateID") == template.getIntValue("cardTicketTemplateID")) {
                    throw new BackendException("您已领取过该卡券");
                }
            }
            JSONObject ticket = (JSONObject) template.clone();
            ticket.remove("auctionSessionID");
            ticket.put("cardTicketNo", String.format("CT%04d", store.list("cardTickets").size() + 1));
            ticket.put("dealerID", dealerId);
            ticket.put("used", 0);
            store.list("cardTickets").add(ticket);
            return 1;
        });

        server.on("api/CardTicket/DealerCardTicketListByAppPay", request -> {
            int dealerId = request.requireUser();
            String type = Api.param(request).getString("cardTicketType");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject ticket : Api.all(store, "cardTickets")) {
                if (ticket.getIntValue("dealerID") == dealerId && ticket.getIntValue("used") == 0
                        && (type == null || type.isEmpty() || type.equals(ticket.getString("cardTicketType")))) {
                    found.add(ticket);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("canUsedCount", found.size());
            answer.put("list", Api.page(request, found));
            return answer;
        });
    }

    private static JSONObject institution(Store store, BackendServer.Request request) throws BackendException {
        JSONObject p = Api.param(request);
        int id = p.getIntValue("institutionID") > 0 ? p.getIntValue("institutionID") : p.getIntValue("groupID");
        JSONObject account = Api.account(store, request.userId);
        // without a param: the client's institution, else the signed-in dealer's
        id = id > 0 ? id : request.body.getIntValue("clientInstitutionID");
        id = id > 0 || account == null ? id : account.getJSONObject("dealer").getIntValue("institutionID");
        return Api.require(store.find("institutions", "institutionID", id), "机构");
    }

    /** The dealer's unsold deal on the param's car that has a matching price from the seller. */
    private static JSONObject matching(Store store, BackendServer.Request request) throws BackendException {
        JSONObject deal = Api.deal(store, request.requireUser(), Api.param(request).getIntValue("auctionItemID"));
        if (deal == null || deal.getIntValue("status") != 5 || deal.getFloatValue("matchPrice") <= 0) {
            throw new BackendException("这辆车没有待对接的撮合价");
        }
        return deal;
    }

    /** The dealer's followed cars: of open sessions, or (history) of ended ones. */
    private static List<JSONObject> followed(Store store, int dealerId, boolean ended, String keyword) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject follow : Api.all(store, "follows")) {
            JSONObject car = store.find("cars", "auctionItemID", follow.getIntValue("auctionItemID"));
            JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
            if (follow.getIntValue("dealerID") == dealerId && (Api.timeStatus(session) == 1) == ended
                    && Api.contains(Api.carName(store, car), keyword)) {
                found.add(Api.carView(store, car, dealerId));
            }
        }
        return found;
    }
}
