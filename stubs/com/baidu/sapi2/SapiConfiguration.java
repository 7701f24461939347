package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * Stand-in for the account SDK's configuration. The local sign-in keeps the values it is given;
 * none of them reaches a server.
 */
public class SapiConfiguration {
    public final Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public String wxAppID;
    public String qqAppID;
    public String sinaAppID;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public LoginShareStrategy shareStrategy;
    public boolean debug;

    private SapiConfiguration(Context context) {
        this.context = context;
    }

    public static class SmsLoginConfig {
        public final Switch[] switches;

        public SmsLoginConfig(Switch... switches) {
            this.switches = switches;
        }
    }

    public static class Builder {
        private final SapiConfiguration configuration;

        public Builder(Context context) {
            configuration = new SapiConfiguration(context.getApplicationContext());
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            configuration.tpl = tpl;
            configuration.appId = appId;
            configuration.appSignKey = appSignKey;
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
            configuration.qqAppID = id;
            return this;
        }

        public Builder sinaAppID(String id) {
            configuration.sinaAppID = id;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            configuration.environment = domain;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            configuration.shareStrategy = strategy;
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
            configuration.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return configuration;
        }
    }
}
