/*
 * Connects the address form's fields and click handlers to the views of the activity's layout.
 * bind looks up each view by resource id and stores eight of them in the activity's fields. It
 * then gives four other views a debouncing click listener, and each listener calls the activity's
 * single onClick, which picks the action by view id. unbind sets those eight fields back to null,
 * and the click listeners stay on their views.
 */
package cn.lorletia.module.msfn.main.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

public class AddAddrActivity$$ViewBinder<T extends AddAddrActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable serves every lookup, so each result has to be cast or given its
        // listener before the next lookup overwrites it.
        View view;
        // findRequiredView fails at once, using the quoted description, when the layout has no
        // view with this id.
        view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
        // castView returns the view as the field's declared type, so txt_on becomes an ImageView
        // and title_edit a LinearLayout.
        target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
        view = finder.findRequiredView(source, R.id.edit_tel, "field 'editTel'");
        target.editTel = finder.castView(view, R.id.edit_tel, "field 'editTel'");
        view = finder.findRequiredView(source, R.id.edit_post_code, "field 'editPostCode'");
        target.editPostCode = finder.castView(view, R.id.edit_post_code, "field 'editPostCode'");
        view = finder.findRequiredView(source, R.id.tv_present_address, "field 'tvPresentAddress'");
        target.tvPresentAddress = finder.castView(view, R.id.tv_present_address, "field 'tvPresentAddress'");
        view = finder.findRequiredView(source, R.id.edit_addr, "field 'editAddr'");
        target.editAddr = finder.castView(view, R.id.edit_addr, "field 'editAddr'");
        view = finder.findRequiredView(source, R.id.txt_on, "field 'txtOn'");
        target.txtOn = finder.castView(view, R.id.txt_on, "field 'txtOn'");
        view = finder.findRequiredView(source, R.id.title_add, "field 'titleAdd'");
        target.titleAdd = finder.castView(view, R.id.title_add, "field 'titleAdd'");
        view = finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit'");
        target.titleEdit = finder.castView(view, R.id.title_edit, "field 'titleEdit'");
        view = finder.findRequiredView(source, R.id.txt_confirm, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap on confirm sends only one save request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_setdefault, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The region row is handled like the other clickable views, and onClick sends it to
        // onAddressPicker.
        view = finder.findRequiredView(source, R.id.ll_present_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.address_delete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared, and the listeners attached in bind stay on the views.
        target.editName = null;
        target.editTel = null;
        target.editPostCode = null;
        target.tvPresentAddress = null;
        target.editAddr = null;
        target.txtOn = null;
        target.titleAdd = null;
        target.titleEdit = null;
    }
}
