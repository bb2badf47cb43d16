// Backend replacement (stubs/backend): the dealer accounts behind CWUserInfoService: SMS codes,
// login, registration, retrieving and changing the password, changing the mobile number, and the
// dealer's browsing history.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import backend.BackendServer.BackendException;

final class UserApi {

    /** SendSmsCode's types: 1 registration, 2 login, 3 retrieving the password, 4 a new mobile number. */
    private static final int SMS_REGISTER = 1, SMS_LOGIN = 2, SMS_RETRIEVE = 3, SMS_NEW_MOBILE = 4;

    private UserApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        // the last code sent to each mobile number, kept with the store's data as "smsCodes"
        final JSONObject smsCodes = new JSONObject();
        store.data.put("smsCodes", smsCodes);
        final Random random = new Random();

        server.on("api/Dealer/SendSmsCode", request -> {
            String mobile = request.body.getString("mobile");
            int type = request.body.getIntValue("type");
            if (type < SMS_REGISTER || type > SMS_NEW_MOBILE) {
                throw new BackendException("不支持的验证码类型");
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new BackendException("请输入正确的手机号");
            }
            boolean registered = store.find("accounts", "mobile", mobile) != null;
            if ((type == SMS_LOGIN || type == SMS_RETRIEVE) && !registered) {
                throw new BackendException("该手机号未注册");
            }
            if ((type == SMS_REGISTER || type == SMS_NEW_MOBILE) && registered) {
                throw new BackendException("该手机号已注册");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("SMS code for " + mobile + ": " + code);
            return "验证码已发送";
        });

        server.on("api/Dealer/Login", request -> {
            JSONObject body = request.body;
            String name = body.getString("userLoginName");
            String secret = body.getString("password");
            JSONObject account = null;
            int institutionId = body.getIntValue("userInstitutionID");
            for (Object item : store.list("accounts")) {
                JSONObject candidate = (JSONObject) item;
                boolean named = name != null && (name.equals(candidate.getString("userLoginName"))
                        || name.equals(candidate.getString("mobile")));
                if (named && (institutionId <= 0
                        || institutionId == candidate.getJSONObject("dealer").getIntValue("institutionID"))) {
                    account = candidate;
                    break;
                }
            }
            if (account == null) {
                throw new BackendException("账号不存在");
            }
            if (body.getIntValue("isQuickLogin") == 1) {
                useCode(smsCodes, account.getString("mobile"), secret);
            } else if (secret == null || !secret.equals(account.getString("password"))) {
                throw new BackendException("账号或密码错误");
            }
            return signIn(store, account);
        });

        server.on("api/Dealer/Register", request -> {
            JSONObject p = Api.param(request);
            String mobile = p.getString("mobile");
            if (mobile != null && store.find("accounts", "mobile", mobile) != null) {
                throw new BackendException("该手机号已注册");
            }
            String password = password(p.getString("password"));
            useCode(smsCodes, mobile, p.getString("smsCode"));
            int id = 0;
            for (JSONObject account : Api.all(store, "accounts")) {
                id = Math.max(id, account.getIntValue("userID"));
            }
            id++;
            int institutionId = request.body.getIntValue("clientInstitutionID");
            JSONObject institution = store.find("institutions", "institutionID", institutionId);
            JSONObject dealer = new JSONObject(true);
            dealer.put("dealerID", id);
            dealer.put("dealerName", mobile);
            dealer.put("institutionID", institution != null ? institutionId : 1);
            dealer.put("institutionTel", institution != null ? institution.getString("institutionTel") : null);
            dealer.put("applyStatus", 0);
            dealer.put("applyStatusName", "未认证");
            dealer.put("status", 1);
            dealer.put("deposit", 0);
            JSONObject userInfo = new JSONObject(true);
            userInfo.put("isInformation", 1);
            JSONObject account = new JSONObject(true);
            account.put("userID", id);
            account.put("userLoginName", mobile);
            account.put("mobile", mobile);
            account.put("password", password);
            account.put("beldetorPersonMerchantID", "PM" + id);
            account.put("userInfo", userInfo);
            account.put("dealer", dealer);
            store.list("accounts").add(account);
            return signIn(store, account);
        });

        server.on("api/Dealer/RetrievePassword", request -> {
            JSONObject p = Api.param(request);
            String mobile = p.getString("mobile");
            if (mobile == null || store.find("accounts", "mobile", mobile) == null) {
                throw new BackendException("该手机号未注册");
            }
            String password = password(p.getString("password"));
            useCode(smsCodes, mobile, p.getString("smsCode"));
            // every account of the number (one per institution) takes the new password
            for (JSONObject account : Api.all(store, "accounts")) {
                if (mobile.equals(account.getString("mobile"))) {
                    account.put("password", password);
                }
            }
            return 1;
        });

        server.on("api/Dealer/UpdatePassword", request -> {
            JSONObject account = Api.account(store, request.requireUser());
            JSONObject p = Api.param(request);
            if (!account.getString("password").equals(p.getString("oldPassword"))) {
                throw new BackendException("原密码错误");
            }
            account.put("password", password(p.getString("password")));
            // the dealer signs in again with the new password
            store.closeSession(request.userId);
            return 1;
        });

        server.on("api/Dealer/UpdateMobile", request -> {
            JSONObject account = Api.account(store, request.requireUser());
            JSONObject p = Api.param(request);
            String mobile = p.getString("mobile");
            if (mobile != null && store.find("accounts", "mobile", mobile) != null) {
                throw new BackendException("该手机号已注册");
            }
            useCode(smsCodes, mobile, p.getString("smsCode"));
            if (account.getString("mobile").equals(account.getString("userLoginName"))) {
                account.put("userLoginName", mobile);
            }
            account.put("mobile", mobile);
            return 1;
        });

        server.on("api/Dealer/BrowsingHistoryPageList", request -> {
            int dealerId = request.requireUser();
            // the cars the dealer opened, the latest view first, each car once
            List<Integer> seen = new ArrayList<>();
            List<JSONObject> found = new ArrayList<>();
            List<JSONObject> views = Api.all(store, "views");
            for (int i = views.size() - 1; i >= 0; i--) {
                JSONObject view = views.get(i);
                int itemId = view.getIntValue("auctionItemID");
                JSONObject car = store.find("cars", "auctionItemID", itemId);
                if (view.getIntValue("dealerID") == dealerId && view.containsKey("viewTime") && car != null
                        && !seen.contains(itemId)) {
                    seen.add(itemId);
                    JSONObject row = Api.carView(store, car, dealerId);
                    row.put("updateTime", view.getString("viewTime"));
                    found.add(row);
                }
            }
            return Api.page(request, found);
        });
    }

    /** The account as the app keeps it after signing in (CWAccount), with a new session key. */
    private static JSONObject signIn(Store store, JSONObject account) {
        Api.dealCounts(store, account);
        JSONObject answer = (JSONObject) account.clone();
        answer.remove("password");
        answer.put("dealer", dealerView(account));
        answer.put("sessionKey", store.openSession(account.getIntValue("userID")));
        return answer;
    }

    /** Checks the code sent to mobile and uses it up. */
    private static void useCode(JSONObject smsCodes, String mobile, String code) throws BackendException {
        if (mobile == null || code == null || !code.equals(smsCodes.getString(mobile))) {
            throw new BackendException("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private static String password(String password) throws BackendException {
        if (password == null || password.length() < 6) {
            throw new BackendException("密码不能少于6位");
        }
        return password;
    }

    /** The account's dealer as CWDealer reads it: the deposit (in 元) also as allDeposit. */
    static JSONObject dealerView(JSONObject account) {
        JSONObject dealer = (JSONObject) account.getJSONObject("dealer").clone();
        dealer.put("allDeposit", Api.deposit(account));
        return dealer;
    }
}
