/*
 * Signs the saved user back in by posting os, channel, version, userId, token and syncVersion.
 * When the reply is OK and carries an object, it is parsed into a UserDo. A background AsyncJob
 * then marks that user as the current one, stores it through UserDao, reloads F.user and sets
 * F.iS_LOGIN. A non-OK or null reply goes to doFail with the "POST" marker, which shows a dialog
 * whose button opens LoginActivity and finishes the current activity. The loading dialog shown in
 * request is dismissed in doAfter.
 */
package com.selrono.quwan.task;

import android.content.Intent;
import android.view.View;

import com.selrono.quwan.F;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.dao.enums.OsEnum;
import com.selrono.quwan.dao.enums.RequestEnum;
import com.selrono.quwan.service.BaseService;
import com.selrono.quwan.service.ViewResult;
import com.selrono.quwan.task.base.BaseTask;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.util.AsyncJob;
import com.selrono.quwan.util.JsonUtil;
import com.selrono.quwan.util.StringUtil;

public class AutoLoginTask extends BaseTask
{

    private BaseAppCompatActivity activity;

    public AutoLoginTask(BaseAppCompatActivity activity)
    {
        this.activity = activity;
    }

    /**
     * userDo must be non-null. Each value is concatenated with "", so a null token or field is
     * sent as the text "null".
     */
    public void request(final UserDo userDo, final String version)
    {
        activity.showLoadingDialog("正在登录");

        putParam("os", ""+OsEnum.ANDROID.getType());
        putParam("channel",""+F.CHANNEL_ID);
        putParam("version",version);
        putParam("userId", "" + userDo.getUserId());
        putParam("token", ""+userDo.getToken());
        putParam("syncVersion", ""+userDo.getSyncVersion());

        request(RequestEnum.POST.getRequestBuilder());
    }

    @Override
    public String getUrl()
    {
        return F.PROXY_SERVER_URL + BaseService.user_autoLogin;
    }

    @Override
    public void doSuccess(final ViewResult mViewResult) throws Exception
    {
        if(mViewResult != null && mViewResult .isOk())
        {
            // An OK reply with a null object does nothing further: no save and no failure dialog.
            if(mViewResult.getObject() != null)
            {
                final UserDo user = JsonUtil.Json2T(mViewResult.getObject().toString(), UserDo.class);

                // The save runs off the UI thread, and the finishing callback is empty. F.user and
                // F.iS_LOGIN therefore change only once doAsync completes, after doSuccess has
                // returned.
                new AsyncJob.AsyncJobBuilder<Boolean>()
                        .doInBackground(new AsyncJob.AsyncAction<Boolean>()
                        {
                            @Override
                            public Boolean doAsync()
                            {
                                UserDao userDao = new UserDao(F.APPLICATION);

                                if (user != null)
                                {
                                    user.setIsMe(true);
                                    // Keeps the previous token when the server omits one. This
                                    // reads F.user, so F.user must be non-null whenever the reply
                                    // carries a blank token.
                                    if (StringUtil.isBlank(user.getToken()))
                                    {
                                        user.setToken(F.user.getToken());
                                    }
                                    userDao.saveOrUpdateUser(user);
                                    // Reloads the global user from the database after saving, so
                                    // F.user reflects the stored record rather than the parsed
                                    // reply.
                                    F.user = userDao.getUser();
                                    F.iS_LOGIN = true;
                                }
                                return true;
                            }
                        })
                        .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>()
                        {
                            @Override
                            public void onResult(final Boolean result)
                            {

                            }
                        })
                        .create()
                        .start();
            }
        }else
        {
            // "POST" acts as a marker that doFail swaps for a fixed relogin message.
            doFail("POST");
        }
    }

    @Override
    public void doFail(final String msg)
    {
        // This is an identity comparison, not equals. The literal passed from doSuccess matches
        // because equal string literals share one interned instance; any other text is shown as
        // given.
        activity.showDataFailDialog("错误提示", msg == "POST" ? "自动登陆失败，请重新登录." : msg, "确定", true, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the login screen before closing this activity, so the user always lands on
                // LoginActivity after confirming.
                activity.startActivity(new Intent(activity,LoginActivity.class));
                activity.dismissDataFailDialog();
                if (activity != null && !activity.isFinishing())
                {
                    activity.finish();
                }
            }
        }, activity);
    }

    @Override
    public void doAfter()
    {
        activity.dismissLoadingDialog();
    }

    @Override
    public Object getEntity()
    {
        return null;
    }
}
