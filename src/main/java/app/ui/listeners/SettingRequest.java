package app.ui.listeners;

import com.cybeVik.mp3RockJazzz.Chhatraya_View_CC.Chhatraya_Activity_CC.Chhatraya_SettingActivity_CC;

import java.util.Map;

public class SettingRequest extends d.b.c.v.h_2 {
    public final Chhatraya_SettingActivity_CC settingActivity;

    public SettingRequest(Chhatraya_SettingActivity_CC activity,
                          int method, String url,
                          d.b.c.p.b_2 listener,
                          d.b.c.p.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.settingActivity = activity;
    }

    @Override
    public Map<String, String> g() throws d.b.c.a_2 {
        return d.b.b.a.a_2.G("Content-Type", "application/x-www-form-urlencoded");
    }

    @Override
    public Map<String, String> h() throws d.b.c.a_2 {
        return d.b.b.a.a_2.G("client_id", "YOUR_CLIENT_ID");
    }

    @Override
    public String e() {
        return "application/json; charset=utf-8";
    }
}
