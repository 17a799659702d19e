/*
 * Lets the user record the return shipment for a refund by picking a logistics company in a
 * dialog, entering an express number, and submitting both with the refund application id. The id
 * comes from the Intent. When orderId and orderDetailId are both non-zero, the fetched refund
 * detail replaces the id and fills the product name, image and specification. doSubmit sends the
 * request only after a company has been picked and the express number is non-empty.
 */
package cn.lorletia.module.msfn.main.ui.returns;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.main.activity.AbsTitleHandler;
import cn.lorletia.module.msfn.main.activity.BaseActivity;
import cn.lorletia.module.msfn.main.entity.returns.RefundDetail;
import cn.lorletia.module.msfn.main.module.AppModule;
import cn.lorletia.module.msfn.main.module.callback.refund.ImmediatelyReturnGoodsCallback;
import cn.lorletia.module.msfn.main.module.callback.refund.RefundDetailCallback;
import cn.lorletia.module.msfn.main.ui.returns.dialog.BaseItem;
import cn.lorletia.module.msfn.main.ui.returns.dialog.ChooseLogisticsDialog;
import cn.lorletia.module.msfn.main.ui.returns.dialog.ListClickListener;

import com.bumptech.glide.Glide;

public class ReturnGoodsActivity extends BaseActivity {

  /**
   * Public because ReturnGoodsActivity$$ViewBinder assigns these fields directly.
   */
  @Bind(R.id.iv_good) public ImageView goodsImageView;
  @Bind(R.id.tv_good_name) public TextView goodsNameView;
  @Bind(R.id.tv_good_info) public TextView goodsInfoView;

  @Bind(R.id.tv_logistics_name) public TextView logisticsNameView;

  @Bind(R.id.tv_express_id) public TextView expressIdView;

  /**
   * -1 means no company has been picked yet; doSubmit refuses to submit while it holds -1.
   */
  private int logisticsCompanyId = -1;

  private RefundDetail refundDetail;
  /**
   * Starts as the Intent extra, 0 if absent, and is replaced by the fetched detail's id on
   * success.
   */
  private int applyRefundId;

  @Override public int getLayoutViewResID() {
    return R.layout.activity_return_goods;
  }

  @Override public void initView() {
    //初始化数据
    goodsNameView.setText("");
    goodsInfoView.setText("");
  }

  @Override public void initData() {
    applyRefundId = getIntent().getIntExtra("applyRefundId", 0);

    int orderId = getIntent().getIntExtra("orderId", 0);
    int orderDetailId = getIntent().getIntExtra("orderDetailID", 0);

    // The detail is fetched only when both ids are present. Otherwise the product fields stay
    // empty and applyRefundId keeps its Intent value.
    if (orderId != 0 && orderDetailId != 0) {
      showWaitingDialog();
      //立即退货时
      AppModule.INSTANCE.refundModule()
          .refundDetailReq(orderId, orderDetailId, new RefundDetailCallback() {
            @Override public void onRefundDetailSuc(RefundDetail detail) {
              refundDetail = detail;
              // Makes the later submit use the id from the fetched detail rather than the Intent
              // value.
              applyRefundId = refundDetail.getApplyRefundId();
              dismissWaitingDialog();
              // Runs only on success; on failure the product fields stay empty.
              updateView();
            }

            @Override public void onRefundDetailFail() {
              Toast.makeText(getApplicationContext(), getString(R.string.refund_detail_fail),
                      Toast.LENGTH_SHORT)
                  .show();
              dismissWaitingDialog();
            }
          });
    }
  }

  private void updateView() {
    goodsNameView.setText(refundDetail.getProductName());
    // Loading through the application context ties the image request to the application rather
    // than to this activity.
    Glide.with(this.getApplicationContext())
        .load(refundDetail.getProductImage())
        .into(goodsImageView);

    goodsInfoView.setText(refundDetail.getSpecifications());
  }

  @Override public AbsTitleHandler initTitleHandler() {
    titleHandler =
        new AbsTitleHandler(this).setTitle(getString(R.string.return_goods)).showTitleBar(true);
    return titleHandler;
  }

  @Override public String[] requestPermissonList() {
    return new String[0];
  }

  /**
   * Reached through the binder's debouncing listeners for the three listed ids.
   */
  @OnClick({ R.id.rl_choose_logistics, R.id.iv_express_scan, R.id.btn_logistics_submit })
  public void onClick(View view) {
    Log.i("returnGoods", " onClick ");

    int id = view.getId();
    if (id == R.id.rl_choose_logistics) {
      showLogisticsDlg();
    } else if (id == R.id.iv_express_scan) {
      Log.i("returnGoods", " express_scan ");
    } else if (id == R.id.btn_logistics_submit) {
      Log.i("returnGoods", " logistics submit ");
      doSubmit();
    }
  }

  /**
   * Checks in order: company picked, then express number present; the first failing check shows
   * its toast and stops.
   */
  private void doSubmit() {
    if (logisticsCompanyId == -1) {
      Toast.makeText(getApplicationContext(), getString(R.string.choose_logistics_band),
              Toast.LENGTH_SHORT)
          .show();
    } else {
      //check expressId
      String expressId = expressIdView.getText().toString();
      // Only an empty string is rejected; text made only of spaces passes.
      if (TextUtils.isEmpty(expressId)) {
        Toast.makeText(getApplicationContext(), getString(R.string.choose_express_id),
                Toast.LENGTH_SHORT)
            .show();
      } else {
        AppModule.INSTANCE.refundModule()
            .immediatelyReturnGoodsReq(applyRefundId, logisticsCompanyId, expressId,
                new ImmediatelyReturnGoodsCallback() {
                  @Override public void onImmediatelyReturnGoodsSuc() {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.return_goods_suc), Toast.LENGTH_SHORT)
                            .show();
                  }

                  @Override public void onImmediatelyReturnGoodsFail(String msg) {
                    // The failure toast shows the msg passed to the callback as it is.
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                  }
                });
      }
    }
  }

  /**
   * A new dialog is built on each tap. The listener keeps a reference to that dialog so it can map
   * the clicked position back to an item.
   */
  private void showLogisticsDlg() {
    FragmentManager fm = getSupportFragmentManager();
    final ChooseLogisticsDialog chooseLogisticsDialog = new ChooseLogisticsDialog();

    chooseLogisticsDialog.setListItemClickListener(new ListClickListener() {
      @Override public void onLogisticsClick(int pos) {
        BaseItem baseItem = chooseLogisticsDialog.getItemByIndex(pos);
        // The id is stored even when the item's name is empty, so any click counts as a choice for
        // doSubmit.
        logisticsCompanyId = baseItem.id;

        String name = baseItem.name;
        if (!TextUtils.isEmpty(name)) {//选择物流
          logisticsNameView.setText(name);
        } else {//名称为空时显示默认提示
          // An empty name falls back to the select prompt, so the row never shows blank text after
          // a pick.
          logisticsNameView.setText(getString(R.string.click_to_select));
        }
      }
    });
    chooseLogisticsDialog.show(fm, "ChooseLogisticsDialog");
  }
}
