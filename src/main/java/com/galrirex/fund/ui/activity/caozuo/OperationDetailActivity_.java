/*
 * Subclass of OperationDetailActivity that fills the parent's fields from intent extras and from
 * the inflated layout, and offers a builder for starting the screen. In onCreate it makes its own
 * notifier current, registers itself, resets mViews and reads the extras before the parent's
 * onCreate runs. After that, any setContentView overload the parent calls fires onViewChanged,
 * which looks up views by id. Single views go into named fields, and optional TextViews are
 * collected into mViews. setIntent reads the extras again, and IntentBuilder_ writes the same
 * three keys that injectExtras_ reads.
 */
package com.galrirex.fund.ui.activity.caozuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.fund.R;
import com.galrirex.fund.common.ProgressLayout;
import com.galrirex.fund.widget.listview.FullyExpandedListView;

import java.util.ArrayList;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OperationDetailActivity_ extends OperationDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. Listeners registered while it is the current static notifier, as in
     * init_, attach to it, and only it is notified from the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys. injectExtras_ and the builder setters use the same string literals, so renaming
     * a constant without changing those literals breaks the link.
     */
    public static final String FUND_ID_EXTRA = "fundId";
    public static final String IS_SUB_EXTRA = "isSub";
    public static final String FUND_NAME_EXTRA = "fundName";

    public OperationDetailActivity_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters. The swap makes registerOnViewChangedListener in init_ target this
        // instance's notifier, and init_ runs before super.onCreate so mViews and the extras are
        // ready if the parent sets its content view there. The previous notifier is restored
        // afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // A fresh list on each onCreate. onViewChanged only clears it and refills it, so it must
        // exist before the first setContentView.
        mViews = new ArrayList<View>();
        injectExtras_();
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so the findViewById calls in onViewChanged
        // can resolve the ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry points for chained starts, for example
     * intent(ctx).fundId(5).fundName(name).start(), which delivers fundId 5 and the name to
     * injectExtras_.
     */
    public static OperationDetailActivity_.IntentBuilder_ intent(Context context)
    {
        return new OperationDetailActivity_.IntentBuilder_(context);
    }

    public static OperationDetailActivity_.IntentBuilder_ intent(Fragment supportFragment)
    {
        return new OperationDetailActivity_.IntentBuilder_(supportFragment);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only below API level 5, on the first non-repeated back press, is the key routed to
        // onBackPressed; later versions handle back themselves. The event is passed to super in
        // every case.
        if ((SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Cleared first so that a repeated setContentView does not leave duplicate or stale
        // TextViews in the list.
        mViews.clear();
        // Assigned without null checks, so an id missing from the layout leaves the field null. An
        // id bound to a different view type throws ClassCastException at the cast.
        historyView = ((View) hasViews.findViewById(R.id.historyLinear));
        attendView = ((View) hasViews.findViewById(R.id.attendLinear));
        sellPriceView = ((TextView) hasViews.findViewById(R.id.sellprice));
        impressView02 = ((TextView) hasViews.findViewById(R.id.impression02));
        sellOptionView = ((TextView) hasViews.findViewById(R.id.selloption));
        listView = ((FullyExpandedListView) hasViews.findViewById(R.id.list_view));
        sellTimeView = ((TextView) hasViews.findViewById(R.id.selltime));
        emptyLayout = ((LinearLayout) hasViews.findViewById(R.id.emptyLayout));
        follSellView = ((TextView) hasViews.findViewById(R.id.foll_sell));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.tl_custom));
        progressLayout = ((ProgressLayout) hasViews.findViewById(R.id.progress_layout));
        impressView01 = ((TextView) hasViews.findViewById(R.id.impression01));
        headerView = ((View) hasViews.findViewById(R.id.headerLinear));
        tipView = ((TextView) hasViews.findViewById(R.id.tipView));
        {
            // Each optional TextView is added only if present, so list indices follow block order.
            // With all ids present, ava_profit is index 0 and view_more is index 14. If one is
            // missing, every later view moves down one index.
            TextView view = ((TextView) hasViews.findViewById(R.id.ava_profit));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.total_profit));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.victory));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.dayof_month));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.current_profit));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.history_hold));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.current_hold));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.light_spot));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.float_profit_loss));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.time));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.today_upradio));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.price));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.follow_operation));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.add_custom));
            if (view != null)
            {
                mViews.add(view);
            }
        }
        {
            TextView view = ((TextView) hasViews.findViewById(R.id.view_more));
            if (view != null)
            {
                mViews.add(view);
            }
        }
    }

    private void injectExtras_()
    {
        // getExtras is null when the intent carries no extras. In that case all three fields keep
        // their current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null)
        {
            // Each key is checked on its own, so a key that is absent leaves the earlier value in
            // place. For example, a new intent carrying only fundName keeps the old fundId. A key
            // stored under another type makes getInt return 0.
            if (extras_.containsKey("isSub"))
            {
                isSub = extras_.getInt("isSub");
            }
            if (extras_.containsKey("fundId"))
            {
                fundId = extras_.getInt("fundId");
            }
            if (extras_.containsKey("fundName"))
            {
                fundName = extras_.getString("fundName");
            }
        }
    }

    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Reads the extras again so the fields match the replacement intent rather than the one
        // the activity was created with.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OperationDetailActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor. When non-null, startForResult sends the request
         * through the fragment so the fragment receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, OperationDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            // The host activity of the fragment serves as the launch context, and the fragment is
            // kept for result routing.
            super(fragment.getActivity(), OperationDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Routing: a fragment gets the result itself, and an Activity context goes through
         * ActivityCompat with any options given earlier. Any other context, such as an application
         * context, uses plain startActivity, so requestCode is dropped and no result comes back.
         */
        public void startForResult(int requestCode)
        {
            if (fragmentSupport_!= null)
            {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else
            {
                if (context instanceof Activity)
                {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else
                {
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Each setter stores its extra under the key injectExtras_ reads and returns the builder
         * for chaining.
         */
        public OperationDetailActivity_.IntentBuilder_ isSub(int isSub)
        {
            return super.extra("isSub", isSub);
        }

        public OperationDetailActivity_.IntentBuilder_ fundId(int fundId)
        {
            return super.extra("fundId", fundId);
        }

        public OperationDetailActivity_.IntentBuilder_ fundName(String fundName)
        {
            return super.extra("fundName", fundName);
        }
    }
}
