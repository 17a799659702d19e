/*
 * Fragment that inflates fragment_home_main and returns a title handler with the title bar hidden;
 * initView and initData do nothing, and this class never assigns its context field.
 */
package cn.lorletia.module.msfn.main.ui.home;

import android.content.Context;
import android.view.View;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;

public class OtherFragment extends BaseFragment {
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_main;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {

    }

    @Override
    public AbsTitleHandler initTitleBar() {
        // The handler is stored in the inherited titleHandler field as well as being returned.
        titleHandler = new AbsTitleHandler(getActivity()).showTitleBar(false);
        return titleHandler;
    }
}
