package com.cyvimex.baofengshenghuowang.ui.person;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** What other people do meanwhile, straight to the stand-in server (as their own apps would): post, reply, like, follow. */
final class Others {
    private Others() {
    }

    /** Calls a method of the api host as the user uid; fields are name, value pairs. Answers the data. */
    static JsonObject call(String method, String uid, String... fields) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + StandInServer.ADDRESS + ":" + StandInServer.PORT
                + "/cyvimex/api/" + method).openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"0".equals(answer.get("code").getAsString())) {
            throw new AssertionError(method + ": " + answer);
        }
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
    }

    /** A new account named name (registered, not logged in); answers its uid. */
    static String register(String name) throws Exception {
        return call("getRegisterDetail", "", "type", "u", "username", name, "password", "123456").get("uid").getAsString();
    }

    /** A new thread of the user in forum 1; answers its tid. */
    static String thread(String uid, String subject) throws Exception {
        return call("postThread", uid, "fid", "1", "subject", subject, "message", subject + "。").get("tid").getAsString();
    }
}
