/*
 * Base class for fragments that wraps a subclass layout in a shared frame made of a title
 * container and a content container. onCreateView builds that frame once and caches it in mRoot.
 * On later calls it only detaches the cached view and returns it, so the init hooks run once per
 * instance. On first creation the order is: find the containers, restore saved state, set up the
 * title bar from initTitleBar, inflate and bind getLayoutId, then call initView and initData. The
 * class also manages a single waiting dialog, which onDestroy dismisses.
 */
package cn.lorletia.module.msfn.main.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;

/**
 * 功能描述: Fragment基类
 */

public abstract class BaseFragment extends Fragment implements IBaseFragment
{
    public final String TAG = "BaseFragment";

    /**
     * Set only during the first onCreateView, so it stays null until then.
     */
    protected LayoutInflater mInflater;

    //当前fragment的view
    protected View mRoot;

    //当前的Fragment的标题，要在外部被调用
    protected String mFragmentTitle;

    protected Context context;
    /**
     * Both containers stay null until initViews runs, which is why setBackgroundColor checks for
     * null.
     */
    private LinearLayout titleContainer;
    private LinearLayout contentContainer;

    /**
     * The one waiting dialog tracked by this fragment; null when none is showing.
     */
    private ProgressDialog progress;

    /**
     * Result of initTitleBar; when it is null the title bar is hidden and setTitle does nothing.
     */
    protected AbsTitleHandler titleHandler;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        context = getActivity();
        // A cached root may still be attached to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        if (mRoot != null)
        {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null)
            {
                parent.removeView(mRoot);
            }
        } else
        {
            // Inflated with a null root, so the layout_ attributes on the XML root are ignored.
            mRoot = inflater.inflate(R.layout.base_fragment, null, false);
            //每个布局都要用到的方法，所以写在base界面
            initViews(mRoot);

            mInflater = inflater;
            if (savedInstanceState != null)
            {
                // Runs only on first inflation, so saved state is ignored on the reuse path.
                onRestartInstance(savedInstanceState);
            }
            //指定标题栏的控制器
            initCustomTitleBar();
            // The container is passed so that layout params are generated, but attachToRoot is
            // false because the view is added to contentContainer below.
            View contentView = inflater.inflate(getLayoutId(), container, false);
            if (contentView != null)
            {
                // Binding targets contentView, so bound views must come from the getLayoutId
                // layout, not from the title bar.
                ButterKnife.bind(this, contentView);
                contentContainer.setBackgroundColor(Color.WHITE);
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
                contentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            //获取子布局，做初始化工作
            initView(mRoot);
            initData();
        }
        return mRoot;
    }

    /**
     * 功能说明：初始化基类界面视图
     */
    private void initViews(View view)
    {
        titleContainer = (LinearLayout) view.findViewById(R.id.title_ll);
        contentContainer = (LinearLayout) view.findViewById(R.id.content_ll);
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // frame are consumed and do not reach views underneath.
        mRoot.findViewById(R.id.base_fragment_ll).setOnClickListener(null);
    }

    /**
     * 功能说明：为fragment设置背景色
     */
    public void setBackgroundColor(int colorId)
    {
        if (contentContainer != null)
        {
            // The value is applied as an ARGB colour int such as Color.RED, not as a resource id
            // such as R.color.x.
            contentContainer.setBackgroundColor(colorId);
        }
    }

    public abstract int getLayoutId();

    @Override
    public String getFragmentTitle()
    {
        return mFragmentTitle;
    }

    @Override
    public void setFragmentTitle(String title)
    {
        this.mFragmentTitle = title;
    }

    protected void onRestartInstance(Bundle bundle)
    {

    }


    public abstract void initData();

    public abstract AbsTitleHandler initTitleBar();

    public abstract void initView(View mRoot);


    private void initCustomTitleBar()
    {
        titleHandler = initTitleBar();
        if (titleHandler != null && titleHandler.isShow())
        {
            titleContainer.setVisibility(View.VISIBLE);
            // onCreate runs before getView, and setupNavigationListener runs only after the view
            // is added.
            titleHandler.onCreate();
            View titleView = titleHandler.getView();
            if (titleView != null)
            {
                titleContainer.removeAllViews();
                titleContainer.addView(titleView);
                titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else
            {
                Log.d(TAG, "titleBar view is null when add to titleContainer");
            }
            titleHandler.setupNavigationListener();
        } else
        {
            titleContainer.setVisibility(View.GONE);
        }
    }

    public void setTitle(CharSequence title)
    {
        if (titleHandler != null)
        {
            // A null title throws NullPointerException at toString.
            titleHandler.setTitle(title.toString());
        }
    }

    public void setTitle(int titleId)
    {
        if (titleHandler != null)
        {
            // getResources needs the fragment to be attached to an activity.
            String _title = getResources().getString(titleId);
            titleHandler.setTitle(_title);
        }
    }

    /**
     * 动态添加Fragment
     *
     * @param resID    Containerview id
     * @param fragment Fragment
     * @param tag      Fragment的标签
     */
    public void addFragment(int resID, Fragment fragment, String tag)
    {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(resID, fragment, tag);
        // commit is asynchronous, so the fragment is not added until the transaction runs, and
        // committing after the state is saved throws IllegalStateException.
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The dialog is dismissed before unbinding, so no dialog outlives the fragment.
        dismissWaitingDialog();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * 功能说明：数据请求返回之前，让用户等待
     *
     * @param text 提示文字
     */
    public void showWaitingDialog(String text)
    {
        Activity act = getActivity();
        // If a dialog is already showing, no new one is created and the new text is ignored. A
        // null activity also shows nothing.
        if (progress == null || !progress.isShowing())
        {
            if (act != null)
            {
                progress = ProgressDialog.show(act, getString(R.string.app_name), text);
            }
        }
    }

    /**
     * 功能说明：数据请求返回之后，取消对用户等待
     */
    public void dismissWaitingDialog()
    {
        if (progress != null && progress.isShowing())
        {
            progress.dismiss();
            // Cleared so that the next showWaitingDialog creates a fresh dialog.
            progress = null;
        }
    }
}
