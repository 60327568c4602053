/*
 * Paths of the login flow and of the main screen's first calls, for the StubServer stand-in.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoginPaths {

    /** Areas the dispatch reply hands out; each points back at the stand-in. */
    private static final String[] CONTEXT_PATHS = {
            "/valririo-api/", "/valririo-api2/", "/storeapi/", "/storeimage/", "/cloud-erp/"};

    private LoginPaths() {
    }

    static void register(final StubServer stub) {
        // Area dispatch: POST …/queryAreaDomainConfig.do?account=<acct>, no body → JsonData data = [AreaDomainConfig]
        stub.on("vendor-dispatch/dispatch/queryAreaDomainConfig.do", call -> {
            String account = call.required("account", "账号不能为空");
            if (stub.find("accounts", "account", account) == null) {
                throw new StubServer.Refusal("账号不存在：" + account);
            }
            JsonArray configs = new JsonArray();
            for (int i = 0; i < CONTEXT_PATHS.length; i++) {
                JsonObject config = new JsonObject();
                config.addProperty("areaid", 1);
                config.addProperty("contextpath", CONTEXT_PATHS[i]);
                config.addProperty("domain", call.host);
                config.addProperty("forapiurl", "http://" + call.host + ":" + call.port + CONTEXT_PATHS[i]);
                config.addProperty("id", i + 1);
                config.addProperty("port", call.port);
                config.addProperty("protocol", "http");
                config.addProperty("account", account);
                configs.add(config);
            }
            return StubServer.dataReply(configs);
        });

        // Account sign-in: <valririo-api>user/signin/ {account, password} → top-level token
        stub.on("user/signin/", call -> {
            JsonObject account = checkAccount(stub, call.required("account", "请输入用户名"),
                    call.required("password", "请输入密码"));
            return StubServer.tokenReply(stub.openSession(account, call.headers.getFirst("deviceNumber")));
        });

        // KDS job-number sign-in: <valririo-api>cashier/quick/signin {account, cashierJobNumber, cashierPassword, …} → top-level token
        stub.on("cashier/quick/signin", call -> {
            String name = call.required("account", "请输入用户名");
            JsonObject account = stub.find("accounts", "account", name);
            if (account == null) {
                throw new StubServer.Refusal("账号不存在：" + name);
            }
            JsonObject user = checkJobNumber(stub, account, call.required("cashierJobNumber", "请输入工号"),
                    call.required("cashierPassword", "请输入密码"));
            StubServer.Session session = stub.openSession(account, call.param("clientDeviceUid"));
            session.workshopUser = user;
            return StubServer.tokenReply(session);
        });

        // Job-number sign-in of the process app (v1): <valririo-api>auth/pad/cashier/signin/ with the
        // account token, {cashierJobNumber, cashierPassword, applyErrorReceive, loginDatetime} → success only
        stub.on("auth/pad/cashier/signin/", call -> {
            StubServer.Session session = stub.tokenSession(call);
            JsonObject user = checkJobNumber(stub, session.account, call.required("cashierJobNumber", "请输入工号"),
                    call.required("cashierPassword", "请输入密码"));
            session.workshopUser = user;
            return StubServer.dataReply(erpToken(session, user));
        });

        // Job-number sign-in (current): /cloud-erp-api/erpUser/login {erpUserNo, erpPassword, userId} → result Token
        stub.on("erpUser/login", stub.erp((call, session) -> {
            String userId = call.param("userId");
            if (userId != null && !userId.isEmpty() && !userId.equals(session.account.get("userId").getAsString())) {
                throw new StubServer.Refusal("门店不匹配：" + userId);
            }
            JsonObject user = checkJobNumber(stub, session.account, call.required("erpUserNo", "请输入工号"),
                    call.required("erpPassword", "请输入密码"));
            session.workshopUser = user;
            return erpToken(session, user);
        }));

        // The processes of the signed-in job number's workshop (all of the account's workshops before a job-number login)
        stub.on("erpProductionProcess/getProcessListByWorkShop", stub.erp((call, session) -> {
            JsonArray processes = new JsonArray();
            for (JsonElement row : stub.list("processes")) {
                String workshopUserId = row.getAsJsonObject().get("workshopUserId").getAsString();
                boolean mine = session.workshopUser != null
                        ? workshopUserId.equals(session.workshopUser.get("workshopUserId").getAsString())
                        : ownsWorkshop(stub, session.account, workshopUserId);
                if (mine) {
                    processes.add(row);
                }
            }
            return processes;
        }));

        // Member info of the account: {openProcess, industry}
        stub.on("vipUser/getVipUserInfo", stub.erp((call, session) -> session.account.get("vipUserInfo")));
    }

    /** The seed account when the password matches; refused otherwise. */
    private static JsonObject checkAccount(StubServer stub, String name, String password) {
        JsonObject account = stub.find("accounts", "account", name);
        if (account == null) {
            throw new StubServer.Refusal("账号不存在：" + name);
        }
        if (!account.get("password").getAsString().equals(password)) {
            throw new StubServer.Refusal("密码错误");
        }
        return account;
    }

    /** The account's workshop user with this job number when the password matches; refused otherwise. */
    private static JsonObject checkJobNumber(StubServer stub, JsonObject account, String jobNumber, String password) {
        for (JsonElement row : stub.list("workshopUsers")) {
            JsonObject user = row.getAsJsonObject();
            if (user.get("jobNumber").getAsString().equals(jobNumber)
                    && ownsWorkshop(stub, account, user.get("workshopUserId").getAsString())) {
                if (!user.get("password").getAsString().equals(password)) {
                    throw new StubServer.Refusal("工号密码错误");
                }
                return user;
            }
        }
        throw new StubServer.Refusal("工号不存在：" + jobNumber);
    }

    private static boolean ownsWorkshop(StubServer stub, JsonObject account, String workshopUserId) {
        JsonObject workshop = stub.find("workshops", "userId", workshopUserId);
        return workshop != null && workshop.get("account").getAsString().equals(account.get("account").getAsString());
    }

    /** The job-number token (read as Token): the workshop user's uid and job number, with the account's access token. */
    private static JsonObject erpToken(StubServer.Session session, JsonObject user) {
        JsonObject token = new JsonObject();
        token.add("uid", user.get("uid"));
        token.add("erpAccount", user.get("jobNumber"));
        token.add("jobNumber", user.get("jobNumber"));
        token.addProperty("accessToken", session.accessToken);
        token.add("userName", user.get("name"));
        token.add("name", user.get("name"));
        token.add("workshopUserId", user.get("workshopUserId"));
        return token;
    }
}
