/*
 * Shows a two-tab after-sale screen, apply and records, with one fragment per tab in the
 * fl_container area. Each tab's view id becomes its fragment tag, so getAndSwitchFragment first
 * asks the FragmentManager for an existing fragment under that tag before it creates one.
 * switchFragment then hides the fragment held in curFragment and adds or shows the target. The tab
 * header state is set separately through setSelectStatus before each switch.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.fragment.BaseFragment;
import cn.lorletia.module.msfn.main.ui.returns.frag.ReturnApplyFragment;
import cn.lorletia.module.msfn.main.ui.returns.frag.ReturnRecordFragment;

public class ReturnAfterSaleActivity extends BaseActivity implements View.OnClickListener {


  private TextView applyTextView;
  private View applySelectedView;

  private TextView recordTextView;
  private View recordSelectedView;

  /**
   * The fragment now visible in fl_container, or null before the first switch; switchFragment uses
   * it to know what to hide.
   */
  private BaseFragment curFragment;

  @Override public int getLayoutViewResID() {
    return R.layout.activity_return_after_sale;
  }

  @Override public void initView() {

    applyTextView = (TextView) findViewById(R.id.tv_apply);
    applySelectedView = findViewById(R.id.v_apply_selected);

    recordTextView = (TextView) findViewById(R.id.tv_record);
    recordSelectedView = findViewById(R.id.v_record_selected);

    findViewById(R.id.rl_apply).setOnClickListener(this);
    findViewById(R.id.rl_apply_record).setOnClickListener(this);

    // The screen opens on the apply tab: its header is highlighted and its fragment is loaded.
    setSelectStatus(true, applyTextView, applySelectedView);
    setSelectStatus(false, recordTextView, recordSelectedView);
    getAndSwitchFragment(R.id.rl_apply);
  }

  @Override public AbsTitleHandler initTitleHandler() {
    titleHandler = new AbsTitleHandler(this).setTitle(getString(R.string.retuen_aftersale))
        .showTitleBar(true);
    return titleHandler;
  }

  @Override public String[] requestPermissonList() {
    return new String[0];
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.rl_apply) {
      setSelectStatus(true, applyTextView, applySelectedView);
      setSelectStatus(false, recordTextView, recordSelectedView);
      getAndSwitchFragment(id);
    } else if (id == R.id.rl_apply_record) {
      setSelectStatus(false, applyTextView, applySelectedView);
      setSelectStatus(true, recordTextView, recordSelectedView);
      getAndSwitchFragment(id);
    }
  }

  /**
   * A selected tab gets the highlight color and a visible underline view. An unselected tab uses
   * INVISIBLE, not GONE, so the underline keeps its space and the headers do not shift.
   */
  private void setSelectStatus(boolean isSelect, TextView titleView, View selectedView) {
    if (isSelect) {
      titleView.setTextColor(getResources().getColor(R.color.color_FF0076FF));
      selectedView.setVisibility(View.VISIBLE);
    } else {
      titleView.setTextColor(getResources().getColor(R.color.color_333333));
      selectedView.setVisibility(View.INVISIBLE);
    }
  }

  private void getAndSwitchFragment(int id) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // The tag is the view id as a decimal string, so the same tab always maps to the same tag and
    // findFragmentByTag finds a fragment added earlier.
    String tag = String.valueOf(id);
    BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
    // Only the two tab ids create a fragment, so callers must pass one of them.
    if (fragment == null) {
      if (id == R.id.rl_apply) {
        fragment = new ReturnApplyFragment();
      } else if (id == R.id.rl_apply_record) {
        fragment = new ReturnRecordFragment();
      }
    }
    switchFragment(fragment, R.id.fl_container, tag);
  }

  /**
   * Does nothing when the target is already current. Otherwise it hides the previous fragment,
   * adds the target under its tag the first time, shows it on later switches, and commits the
   * transaction.
   */
  protected void switchFragment(BaseFragment toBaseFragment, int container, String tag) {
    if (curFragment != toBaseFragment) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      if (curFragment != null) {
        transaction.hide(curFragment);
      }
      if (!toBaseFragment.isAdded()) {
        transaction.add(container, toBaseFragment, tag).commit();
      } else {
        transaction.show(toBaseFragment).commit();
      }
      // Updated in every branch so that the next switch hides this fragment.
      curFragment = toBaseFragment;
    }
  }
}
