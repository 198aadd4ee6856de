/*
 * Lets one class stand in for four unrelated callback types by keeping five untyped slots and
 * casting them per method. Each method forwards its slots, plus the incoming value, to a static
 * handler elsewhere. What each slot holds is set by the constructor call a caller makes. An
 * instance is only valid for the interface that matches that call.
 */
package com.cashfree.pg.image_caching;

import com.cashfree.pg.base.IAction;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.image_caching.database.ImageCachingDatabase;
import com.cashfree.pg.network.INetworkChecks;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.ui.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.network.response.models.config.PaymentModes;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.f_2;
import com.google.firebase.inappmessaging.internal.j_2;
import com.google.firebase.inappmessaging.internal.k_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

// Shared five-value callback; the meaning of each value depends on the interface called.
public final class ImageCachingCallbackAdapter implements IAction, CFUPIUtil.UPIAppsCallback, io.reactivex.functions.Function, Continuation {
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object third;
    public final Object fifth;

    public ImageCachingCallbackAdapter(Object first, Object second, Object third, Object fourth, Object fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * This typed constructor takes the String as its second parameter but stores it in the fourth
     * slot, which is where apply reads it.
     */
    public ImageCachingCallbackAdapter(InAppMessageStreamManager first, String fourth, j_2 second, k_2 third, f_2 fifth) {
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
    }

    @Override
    public final Object apply(Object input) {
        return InAppMessageStreamManager.h((InAppMessageStreamManager) first, (String) fourth, (io.reactivex.functions.Function) second, (io.reactivex.functions.Function) third, (io.reactivex.functions.Function) fifth, (messages.MessageStreamItem) input);
    }

    @Override
    public final void onAction(Object bytes) { // byte[]
        // The slots map in order to the handler, the response, the database, the key string and
        // the network checks. The fetched bytes go last.
        ImageRequestHandler.handleImageBytes((ImageRequestHandler) first, (ImageResponse) second, (ImageCachingDatabase) third, (String) fourth, (INetworkChecks) fifth, (byte[]) bytes);
    }

    @Override
    public final void onUPIAppsFetched(ArrayList list) {
        CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) this.first;
        List upiApps = (List) this.second;
        PaymentModes paymentModes = (PaymentModes) this.third;
        OrderDetails orderDetails = (OrderDetails) this.fourth;
        MerchantInfo info = (MerchantInfo) this.fifth;

        // The callee takes the slots in reverse, fifth through third, then the fetched list, then
        // the second slot's list last. New callers must fill the slots in the order read above,
        // not in the callee's order.
        CashfreeNativeCheckoutActivity.onUpiAppsLoaded(activity, info, orderDetails, paymentModes, list, upiApps);
    }

    @Override
    public final Object then(Task task) {
        // The four stored values go first and the completed task goes last. That call's result
        // becomes this continuation's result.
        return ConfigFetchHandler.a((ConfigFetchHandler) first, (Task) second, (Task) third, (Date) fourth, (Map) fifth, task);
    }
}
