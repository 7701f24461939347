package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * Stand-in for the account SDK's configuration. The local sign-in needs none of it: only the
 * context and the WeChat app id, which the app reads back, are kept.
 */
public class SapiConfiguration {
    public final Context context;
    public String wxAppID;

    private SapiConfiguration(Context context) {
        this.context = context;
    }

    public static class SmsLoginConfig {
        public SmsLoginConfig(Switch... switches) {
        }
    }

    public static class Builder {
        private final SapiConfiguration configuration;

        public Builder(Context context) {
            configuration = new SapiConfiguration(context.getApplicationContext());
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            return this;
        }

        public Builder sofireSdkConfig(String appKey, String secretKey, int hostId) {
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            return this;
        }

        public Builder wxAppID(String id) {
            configuration.wxAppID = id;
            return this;
        }

        public Builder qqAppID(String id) {
            return this;
        }

        public Builder sinaAppID(String id) {
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public Builder showRegLink(boolean show) {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            return this;
        }

        public Builder skin(String cssUrl) {
            return this;
        }

        public Builder chinaMobileOauthConfig(String appKey, String appSecret) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SapiConfiguration build() {
            return configuration;
        }
    }
}
