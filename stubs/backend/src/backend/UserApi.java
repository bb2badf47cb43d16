// Backend replacement (stubs/backend): the dealer accounts behind CWUserInfoService.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class UserApi {

    private UserApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        final Map<String, String> smsCodes = new HashMap<>();
        final Random random = new Random();

        server.on("api/Dealer/SendSmsCode", request -> {
            String mobile = request.body.getString("mobile");
            if (request.body.getIntValue("type") != 2) {
                throw new BackendServer.BackendException("不支持的验证码类型");
            }
            if (mobile == null || store.find("accounts", "mobile", mobile) == null) {
                throw new BackendServer.BackendException("该手机号未注册");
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
                throw new BackendServer.BackendException("账号不存在");
            }
            if (body.getIntValue("isQuickLogin") == 1) {
                String code = smsCodes.get(account.getString("mobile"));
                if (code == null || !code.equals(secret)) {
                    throw new BackendServer.BackendException("验证码错误");
                }
                smsCodes.remove(account.getString("mobile"));
            } else if (secret == null || !secret.equals(account.getString("password"))) {
                throw new BackendServer.BackendException("账号或密码错误");
            }
            Api.dealCounts(store, account);
            JSONObject answer = (JSONObject) account.clone();
            answer.remove("password");
            answer.put("sessionKey", store.openSession(account.getIntValue("userID")));
            return answer;
        });
    }
}
