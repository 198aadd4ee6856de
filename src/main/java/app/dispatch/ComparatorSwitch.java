/*
 * Orders pairs of objects by one of several rules, chosen by the integer given at construction, so
 * one Comparator class can serve several sorts. Mode 0 compares byte arrays itself; modes 1 to 4
 * pass PaymentOption or File pairs to static helpers, and every other mode compares
 * CampaignContent pairs.
 */
package app.dispatch;

import campaign.CampaignContent;

import com.cashfree.pg.ui.hidden.checkout.subview.payment.NetBankingView;
import com.cashfree.pg.ui.hidden.dao.NativeCheckoutDAO;
import com.cashfree.pg.ui.hidden.network.response.models.config.PaymentOption;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import java.io.File;
import java.util.Comparator;

public final class ComparatorSwitch implements Comparator
{

    public final int mode;

    public ComparatorSwitch (int i)
    {
        mode = i;
    }

    public final int compare (Object obj, Object p2)
    {
        switch (mode)
        {
            case 0:
                final byte[] paramA1 = (byte[]) obj;
                final byte[] paramA2 = (byte[]) p2;

                // Arrays of different lengths are ordered by length alone, whatever their
                // contents: {9} against {0,0,0} gives 1 - 3 = -2, so {9} sorts first.
                if (paramA1.length != paramA2.length)
                    return paramA1.length - paramA2.length;

                for (int i = 0; i < paramA1.length; i++)
                {
                    int byteA1 = paramA1[i];
                    int byteA2 = paramA2[i];
                    if (byteA1 != byteA2)
                    {
                        // Bytes are compared as signed values, so 0x80 (-128) sorts before 0x01;
                        // {1,2} against {1,5} gives 2 - 5 = -3.
                        return byteA1 - byteA2;
                    }
                }
                return 0;

            case 1:
                final PaymentOption o1 = (PaymentOption) obj;
                final PaymentOption o2 = (PaymentOption) p2;
                return NetBankingView.e(o1, o2);

            case 2:
                final PaymentOption pa1 = (PaymentOption) obj;
                final PaymentOption pa2 = (PaymentOption) p2;
                return NativeCheckoutDAO.a(pa1, pa2);

            case 3:
                return CrashlyticsReportPersistence.c((File) obj,
                        (File) p2);

            case 4:
                return CrashlyticsReportPersistence.a((File) obj,
                        (File) p2);

        }

        // Reached by any mode outside 0 to 4, including negative ones.
        return InAppMessageStreamManager.q(( CampaignContent ) obj, ( CampaignContent ) p2);
    }
}
