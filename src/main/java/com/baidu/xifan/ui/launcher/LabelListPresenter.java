/*
 * Loads the label choices for the label setup screen. requestData subscribes to the app-init
 * network call, and onSuccess passes the model to the view only when it carries a user-flag list.
 * A null model, a missing list or any error ends in onError instead, which builds a fallback model
 * from the bundled asset labelListDefaultJson.txt. As a result, an attached view always receives
 * some model, and a detached view receives nothing.
 */
package com.baidu.xifan.ui.launcher;

import com.baidu.sofire.ac.FH;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;

import javax.inject.Inject;

public class LabelListPresenter extends
        RxPresenter<LabelListView, AppInitModel> {

    private NetworkService networkService;

    @Inject
    public LabelListPresenter(final NetworkService networkService) {
        super();
        this.networkService = networkService;
    }

    public void requestData(int userFlag) {
        // Does nothing when no NetworkService was injected, so the view then stays in its loading
        // state.
        if (networkService != null) {
            subscribe(networkService.getAppInit(Utils.getCuid(), "userflag", userFlag, FH.gzfi(XifanApplication.getContext(), LoginHelper.getUid(), 2008)));
        }
    }

    @Override
    public void onSuccess(AppInitModel model) {
        if (isViewAttached()) {
            // Invalid data is routed through onError so that it takes the same fallback path as a
            // network failure.
            if (model == null || model.getUserFlag() == null) {
                onError(new Throwable("data error"));
                return;
            }
            getView().showData(model);
        }
    }

    @Override
    protected void onError(Throwable t) {
        // Errors that arrive after the view detaches are dropped without parsing the fallback.
        if (isViewAttached()) {
            AppInitModel model = new AppInitModel();
            Gson gson = new GsonBuilder().create();
            // Parses the asset JSON as a list of UserFlag. If the asset could not be read, getJson
            // returns "[]" and the view gets an empty list.
            model.setUserFlag((ArrayList) gson.fromJson(getJson(), new TypeToken<ArrayList<AppInitModel.UserFlag>>() {
            }.getType()));
            getView().showData(model);
        }
    }

    private String getJson() {
        String json = "[]";
        try {
            InputStream in = XifanApplication.getContext().getAssets().open("labelListDefaultJson.txt");
            // The buffer is sized from available() and filled by a single read. On any exception
            // the json stays "[]" and the error is only printed.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            json = new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
