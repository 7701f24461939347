/*
 * Hosts the passport web login screen. onCreate inflates the web-view layout and fills an
 * environment spinner from the three labels in env. It then restores the last chosen index from
 * preferences and calls passLogin straight away. PassportSDK.startLogin runs the login, and its
 * listener shows a toast and finishes the activity; only success sets RESULT_OK, so the caller can
 * tell the two outcomes apart. Choosing a different spinner entry saves the new index under
 * PrefConstants.PASSPORT_INDEX, and ActivityMain reads that index as the IM environment the next
 * time setLoginState runs.
 */
package com.baidu.sumeru.implugin.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.baidu.megapp.ma.MAActivity;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.util.xml.PrefConstants;
import com.baidu.sumeru.implugin.util.xml.PrefUtils;

/**
 * 通用登陆activity,这个是pass的登陆页面，需要的直接用就行
 */
public class ActivityLogin extends MAActivity {

    private SapiWebView sapiWebView;
    private static final String TAG = ActivityLogin.class.getSimpleName();

    /**
     * Labels shown in the spinner; a saved position is used as an index into this array, so 0 to 2
     * are the valid values.
     */
    private final String[] env = {"Online", "RD", "QA"};

    private ArrayAdapter<String> mEnvAdapter;
    private Spinner mEnvSpinner;

    /**
     * Seeded from preferences in setupViews; onItemSelected compares each new position against it,
     * so the preference is rewritten only when the choice changes.
     */
    private int mEnvIndex = 0;

	/**
	 * Product-line values passed to SapiConfiguration.Builder in the spinner listener, together
	 * with the template name below.
	 */
	private static final String DEFAULT_PASS_APPID = "YOUR_PASS_APPID";
    private static final String DEFAULT_PASS_SAPI_KEY ="YOUR_PASS_SAPI_KEY";
    private static final String DEFAULT_PASS_TPL = "transformer";

    /**
     * Stylesheet from the app's assets, handed to the builder's skin option.
     */
    private static final String CUSTOM_THEME_URL = "file:///android_asset/sapi_theme/style.css";


    @Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_im_layout_sapi_webview);
        setupViews();
		
	}
	
	 @Override
		protected void onDestroy() {

		super.onDestroy();
	}
    /**
     * Restores the saved environment in the spinner and attaches the listener, then starts the
     * passport login at once, so the login page opens without any further user action.
     */
    protected void setupViews() {
        mEnvAdapter = getAdapter();
        mEnvSpinner = (Spinner) findViewById(R.id.login_spinner);
        mEnvSpinner.setAdapter(mEnvAdapter);
        // Defaults to 0, the first label, when nothing has been saved yet.
        mEnvIndex = PrefUtils.getPrefInt(ActivityLogin.this, PrefConstants.PASSPORT_INDEX, 0);
        mEnvSpinner.setSelection(mEnvIndex, true);
        mEnvSpinner.setOnItemSelectedListener(passportListener);
        passLogin(ActivityLogin.this);
    }


    /**
     * Starts the web login with the username login type and the extra flag for the social-login
     * entry; the outcome comes back only through the listener callbacks, not a return value.
     */
    public void passLogin(final Activity mainActivity){

        PassportSDK passportSDK = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        webLoginDTO.loginType = "extra_login_with_username";

        webLoginDTO.extraParams.add(SapiWebView.EXTRA_SMS_LOGIN_SHOW_SOCIAL_LOGIN); // 默认多样式登录模式的社会化登录

        passportSDK.startLogin(mainActivity, new WebAuthListener() {
            @Override
            public void beforeSuccess(SapiAccount sapiAccount) {
            }

            @Override
            public void onSuccess(WebAuthResult result) {
                // ActivityMain treats RESULT_OK with its request code as a passport login and then
                // logs in to IM with the new session.
                Toast.makeText(ActivityLogin.this, "登录成功", Toast.LENGTH_SHORT).show();
                ActivityLogin.this.setResult(RESULT_OK);
                ActivityLogin.this.finish();
            }

            @Override
            public void onFailure(WebAuthResult result) {

                // Finishing without setResult leaves the default canceled result, which sends
                // ActivityMain down its CUID login path.
                Toast.makeText(ActivityLogin.this, "登录失败", Toast.LENGTH_SHORT).show();
                ActivityLogin.this.finish();

            }

        },webLoginDTO);

    }
    
	AdapterView.OnItemSelectedListener passportListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent1, View view, int position, long id) {

			// Selecting the same entry again skips the preference write.
			if (position != mEnvIndex) {
				mEnvIndex = position;
				PrefUtils.setPrefInt(ActivityLogin.this, PrefConstants.PASSPORT_INDEX, mEnvIndex);
			}

            new SapiConfiguration.Builder(getApplicationContext())
                    .initialShareStrategy(LoginShareStrategy.CHOICE)
                    .setProductLineInfo(DEFAULT_PASS_TPL, DEFAULT_PASS_APPID,
                            DEFAULT_PASS_SAPI_KEY)
                    .skin(CUSTOM_THEME_URL)
                    .debug(true).setRuntimeEnvironment(Domain.DOMAIN_ONLINE);

            // mEnvIndex equals position by this point, so the logged label is the one just picked;
            // for example, position 2 logs environment:QA.
            Log.i(TAG, "environment:" + env[mEnvIndex]);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

    /**
     * Uses the platform's stock spinner item and dropdown layouts over the env labels.
     */
    public ArrayAdapter<String> getAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, env);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
	
	 @Override
		protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
