/*
 * Fills the company authentication activity's view fields from its layout and attaches its click
 * handlers. Each field is looked up by id as a required view and cast to the field's declared
 * type, so a missing id or a wrong widget type stops binding with an exception whose message names
 * the field. The three image views share onUploadImageClick, which receives the tapped view so the
 * activity can tell which upload slot is active, and the submit button calls authcompany. unbind
 * nulls every field set in bind so the activity no longer holds those views.
 */
package cn.lorletia.module.msfn.main.ui.home.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;
import cn.lorletia.module.msfn.widget.AutoScaleWidthImageView;

public class AuthCompanyActivity$$ViewBinder<T extends AuthCompanyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_social_code, "field 'etSocialCode'");
        target.etSocialCode = (EditText) finder.castView(view, R.id.et_social_code, "field 'etSocialCode'");
        view = (View) finder.findRequiredView(source, R.id.et_legal_name, "field 'etLegalName'");
        target.etLegalName = (EditText) finder.castView(view, R.id.et_legal_name, "field 'etLegalName'");
        view = (View) finder.findRequiredView(source, R.id.et_id_card_no, "field 'etIdCardNo'");
        target.etIdCardNo = (EditText) finder.castView(view, R.id.et_id_card_no, "field 'etIdCardNo'");
        view = (View) finder.findRequiredView(source, R.id.et_contactMan, "field 'etContactMan'");
        target.etContactMan = (EditText) finder.castView(view, R.id.et_contactMan, "field 'etContactMan'");
        view = (View) finder.findRequiredView(source, R.id.et_mobile_num, "field 'etMobileNum'");
        target.etMobileNum = (EditText) finder.castView(view, R.id.et_mobile_num, "field 'etMobileNum'");
        // One lookup serves both the field and the listener, so the description names both uses
        // and an error message points at either one.
        view = (View) finder.findRequiredView(source, R.id.upload_id_card_positive, "field 'uploadIdCardPositive' and method 'onUploadImageClick'");
        target.uploadIdCardPositive = (AutoScaleWidthImageView) finder.castView(view, R.id.upload_id_card_positive, "field 'uploadIdCardPositive'");
        // The debouncing listener drops a second tap that arrives before the first click has been
        // handled, so a quick double tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadImageClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.upload_id_card_negative, "field 'uploadIdCardNegative' and method 'onUploadImageClick'");
        target.uploadIdCardNegative = (AutoScaleWidthImageView) finder.castView(view, R.id.upload_id_card_negative, "field 'uploadIdCardNegative'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadImageClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.upload_business_license, "field 'uploadBusinessLicense' and method 'onUploadImageClick'");
        target.uploadBusinessLicense = (AutoScaleWidthImageView) finder.castView(view, R.id.upload_business_license, "field 'uploadBusinessLicense'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadImageClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'");
        target.etCompanyName = (EditText) finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
        view = (View) finder.findRequiredView(source, R.id.id_card_msg, "field 'idCardMsg'");
        target.idCardMsg = (TextView) finder.castView(view, R.id.id_card_msg, "field 'idCardMsg'");
        // The submit button only gets a listener and is not stored in a field, which is why unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "method 'authcompany'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.authcompany();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etSocialCode = null;
        target.etLegalName = null;
        target.etIdCardNo = null;
        target.etContactMan = null;
        target.etMobileNum = null;
        target.uploadIdCardPositive = null;
        target.uploadIdCardNegative = null;
        target.uploadBusinessLicense = null;
        target.etCompanyName = null;
        target.idCardMsg = null;
    }
}
