/*
 * An OkHttp interceptor that copies the stored user's token, customer id and open id onto each
 * outgoing request as headers. It reads them through a new UserInfoHelper, built with the
 * application context, every time a request passes.
 */
package core.app.common.data.interceptor;

import android.content.Context;

import com.galrirex.fund.biz.UserInfoHelper;

import core.app.common.base.BaseInitializer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session headers the API reads (usertoken, userid, openid) to every request.
 */
public class DefaultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Context context = BaseInitializer.getContext();
        if (context == null) {
            // Before BaseInitializer.init has run there is no context to read the user from, so
            // the request goes out unchanged.
            return chain.proceed(request);
        }
        UserInfoHelper infoHelper = new UserInfoHelper(context);
        // header replaces any value of the same name already on the request and does not add a
        // second one.
        Request withHeaders = request.newBuilder()
                .header("usertoken", infoHelper.getAccessToken())
                .header("userid", String.valueOf(infoHelper.getCustomerId()))
                .header("openid", infoHelper.getOpenId())
                .build();
        return chain.proceed(withHeaders);
    }
}
