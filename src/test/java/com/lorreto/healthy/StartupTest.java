/*
 * Checks that the splash screen stores the fetched address and opens home, and that an unreachable
 * server gives a retry toast.
 */
package com.lorreto.healthy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class StartupTest extends AppTestBase {

    @Test
    public void splashFetchesAddressesThenHomeOpens() {
        MainActivity main = launch();
        waitFor(() -> screenTexts(main).contains("血压"));
        assertEquals(server.baseUrl(), com.lorreto.healthy.utils.SpUtils.INSTANCE.getImgUrl());
    }

    @Test
    public void unreachableServerShowsRetryToast() {
        // The content domain points at a closed address before the splash starts, so its address
        // fetch fails.
        RetrofitUrlManager.getInstance().putDomain(Contants.CONTENT_DOMAIN, closedAddress());
        startSplash();
        waitFor(() -> "获取服务器信息失败，请重试".equals(lastToast()));
    }
}
