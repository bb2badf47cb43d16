// Backend replacement (stubs/backend): the dealer's account calls behind CWDealerAccountService:
// confirming a scanned QR login code, applying for certification, changing the avatar.
package backend;

import com.alibaba.fastjson.JSONObject;

import backend.BackendServer.BackendException;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.on("api/Dealer/QRCodeLogin", request -> {
            String key = Api.param(request).getString("loginKey");
            if (key == null || key.isEmpty()) {
                throw new BackendException("无效的登录码");
            }
            JSONObject login = new JSONObject(true);
            login.put("loginKey", key);
            login.put("dealerID", request.requireUser());
            login.put("loginTime", Api.time(System.currentTimeMillis()));
            store.list("qrLogins").add(login);
            return 1;
        });

        server.on("api/Dealer/CertificationApply", request -> {
            JSONObject p = Api.param(request);
            JSONObject dealer = Api.account(store, request.requireUser()).getJSONObject("dealer");
            if (dealer.getIntValue("applyStatus") == 1 || dealer.getIntValue("applyStatus") == 2) {
                throw new BackendException("认证申请已提交，无需重复申请");
            }
            if (p.getString("dealerName") == null || p.getString("dealerName").trim().isEmpty()
                    || p.getString("certificationImg") == null || p.getString("certificationImg").isEmpty()) {
                throw new BackendException("请填写名称并上传证件照片");
            }
            dealer.put("dealerName", p.getString("dealerName").trim());
            dealer.put("certificationImg", p.getString("certificationImg"));
            dealer.put("applyStatus", 1);
            dealer.put("applyStatusName", "审核中");
            return 1;
        });

        server.on("api/Dealer/UpdateAvatar", request -> {
            String avatar = Api.param(request).getString("avatar");
            if (avatar == null || avatar.isEmpty()) {
                throw new BackendException("请上传头像");
            }
            JSONObject account = Api.account(store, request.requireUser());
            JSONObject userInfo = account.getJSONObject("userInfo");
            if (userInfo == null) {
                userInfo = new JSONObject(true);
                account.put("userInfo", userInfo);
            }
            userInfo.put("avatar", avatar);
            return 1;
        });
    }
}
