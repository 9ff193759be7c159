/*
 * Hosts the task screen: a tab strip bound to a pager whose pages come from TaskViewPagerAdapter,
 * with four tabs given custom text labels. The chosen page index lives in the static
 * FragmentConfig.current_fragment_type. The tab listener writes that index, and setView and the
 * broadcast receiver read it back, so a recreated view or a "switchTab" broadcast returns to the
 * last chosen page. Back presses go to the page fragment now shown. onCreateView must run
 * findView, then setView, then setReceiver, because each step uses fields set by the one before
 * it.
 */
package com.velveza.aidownload.task.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velveza.aidownload.R;
import com.velveza.aidownload.task.adapter.TaskViewPagerAdapter;
import com.velveza.aidownload.utils.FragmentConfig;
import com.velveza.aidownload.utils.FragmentRoot;
import com.velveza.aidownload.utils.OnBackPressListener;
import com.velveza.aidownload.widgets.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class TaskFragment extends FragmentRoot
{
    private TabLayout         mTabLayout;
    private CustomViewPager   mCustomViewPager;
    private TaskViewPagerAdapter mTaskViewPagerAdapter;
    /**
     * Kept as a field so the same instance can be unregistered when the view is recreated and in
     * onDestroy.
     */
    private BroadcastReceiver mReceiver;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        super.onCreateView( inflater, container, savedInstanceState );

        View view = inflater.inflate( R.layout.fragment_tasks, container, false );

        initialize();
        // findView must run before setView, which dereferences both view fields; setReceiver comes
        // last because its receiver drives the pager.
        findView( view );
        setView();
        setReceiver();

        return view;
    }

    private void findView( View view )
    {
        mTabLayout = (TabLayout) view.findViewById( R.id.task_tabs );
        mCustomViewPager = (CustomViewPager) view.findViewById( R.id.task_pager );
    }

    private void setView()
    {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mTaskViewPagerAdapter = new TaskViewPagerAdapter( getActivity(), getChildFragmentManager() );

        mCustomViewPager.setAdapter( mTaskViewPagerAdapter );
        // Up to five pages on each side of the current one stay alive, so moving between the four
        // labelled tabs does not rebuild their fragments.
        mCustomViewPager.setOffscreenPageLimit( 5 );
        // Restores the page last recorded in the shared static, for example 2 if the third tab was
        // chosen before the view was recreated.
        mCustomViewPager.setCurrentItem( FragmentConfig.current_fragment_type );

        // This creates the tabs from the adapter; setCustomTab must come after it, because
        // getTabAt returns null before then and the label would be dropped.
        mTabLayout.setupWithViewPager( mCustomViewPager );

        // Only positions 0 to 3 get custom labels; any further tab keeps the default view.
        for ( int i = 0; i < 4; i++ )
            setCustomTab( i );

        mTabLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected( TabLayout.Tab tab )
            {
                // Recording the position in the static is what lets a later view or a "switchTab"
                // broadcast return to this tab.
                mCustomViewPager.setCurrentItem( tab.getPosition() );
                FragmentConfig.current_fragment_type = tab.getPosition();
            }

            @Override
            public void onTabUnselected( TabLayout.Tab tab )
            {
            }

            @Override
            public void onTabReselected( TabLayout.Tab tab )
            {
            }
        } );


        // initial setting
        TabLayout.Tab tabAt = mTabLayout.getTabAt( FragmentConfig.current_fragment_type );

        // The stored tab's custom view is marked selected by hand; the null checks skip an index
        // with no tab, or a tab beyond 3 that has no custom view.
        if ( tabAt != null && tabAt.getCustomView() != null )
            tabAt.getCustomView().setSelected( true );
    }

    @Override
    public boolean onBackPressed()
    {
        // The cast requires every registered page to implement OnBackPressListener; a page not yet
        // registered yields null and the press is reported as not handled (false).
        OnBackPressListener currentFragment = (OnBackPressListener) mTaskViewPagerAdapter.getRegisteredFragment(
                mCustomViewPager.getCurrentItem() );
        if ( currentFragment != null )
            return currentFragment.onBackPressed();
        return false;
    }

    private void setReceiver()
    {
        // The filter matches one fixed action; the command itself travels in the "action" extra.
        IntentFilter filter = new IntentFilter( "action_base" );

        // A recreated view registers again, so the receiver from the earlier view is removed first.
        if ( mReceiver != null )
        {
            try
            {
                getActivity().unregisterReceiver( mReceiver );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }

        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive( Context context, Intent intent )
            {
                String action = intent.getStringExtra( "action" );
                // position defaults to 0 when absent, so only a broadcast that sends -1 with
                // action "switchTab" (any case) moves the pager, and then to the stored page
                // rather than to one named in the intent.
                int position = intent.getIntExtra( "position", 0 );

                // switch tab
                if ( position == -1 && action.equalsIgnoreCase( "switchTab" ) )
                    mCustomViewPager.setCurrentItem( FragmentConfig.current_fragment_type );
            }
        };

        // Registered as not exported, so broadcasts from other apps do not reach it.
        ContextCompat.registerReceiver( getActivity(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED );
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered; the exception is printed
        // and otherwise ignored.
        try
        {
            getActivity().unregisterReceiver( mReceiver );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Inflates custom_tab, whose root must be a TextView for the cast, with no parent, and labels
     * it by position; a pos outside 0 to 3 gets an unlabelled view, and a pos with no tab leaves
     * the tab strip unchanged.
     */
    public void setCustomTab( int pos )
    {
        TextView customTab = (TextView) LayoutInflater.from( getActivity() ).inflate( R.layout.custom_tab, null );
        TabLayout.Tab tabAt = mTabLayout.getTabAt( pos );

        switch ( pos )
        {
            case 0:
                customTab.setText( R.string.downloading );
                break;

            case 1:
                customTab.setText( R.string.complete );
                break;

            case 2:
                customTab.setText( R.string.active );
                break;

            case 3:
                customTab.setText( R.string.inactive );
                break;
        }

        if ( tabAt != null )
            tabAt.setCustomView( customTab );
    }
}
