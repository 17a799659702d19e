/*
 * Binds SettingActivity's layout to its fields and click handler. bind looks up each required view
 * in the given source and casts it into the matching field. For the clickable views it also
 * attaches a debouncing listener that forwards to the activity's single onClick. unbind clears the
 * nine view fields. The two views bound only for clicks (ll_user, llyt_update) have no field, so
 * unbind has nothing to clear for them.
 */
package cn.lorletia.module.msfn.main.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lorletia.module.msfn.R;

/**
 * Generic in T so the same binder serves SettingActivity or a subclass, since every field is
 * assigned directly on target.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. The description string passed to findRequiredView
        // is what ButterKnife reports if that id is not in the layout.
        View view;
        view = finder.findRequiredView(source, R.id.btn_suggest, "field 'btnSuggest' and method 'onClick'");
        target.btnSuggest = finder.castView(view, R.id.btn_suggest, "field 'btnSuggest'");
        // DebouncingOnClickListener ignores repeat clicks that follow in quick succession, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here forwards to the same onClick, which tells the views apart by
                // their id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_version, "field 'ivVersion'");
        target.ivVersion = finder.castView(view, R.id.iv_version, "field 'ivVersion'");
        view = finder.findRequiredView(source, R.id.txt_version, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.txt_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.btn_about, "field 'tvAbout' and method 'onClick'");
        target.tvAbout = finder.castView(view, R.id.btn_about, "field 'tvAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_clear_cache, "field 'tvClearCache' and method 'onClick'");
        target.tvClearCache = finder.castView(view, R.id.btn_clear_cache, "field 'tvClearCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_out_login, "field 'tvOutLogin' and method 'onClick'");
        target.tvOutLogin = finder.castView(view, R.id.btn_out_login, "field 'tvOutLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.imgv_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.imgv_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.iv_post_msg, "field 'ivPostMsg' and method 'onClick'");
        target.ivPostMsg = finder.castView(view, R.id.iv_post_msg, "field 'ivPostMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_user and llyt_update are bound only for clicks; the activity keeps no field for
        // either of them.
        view = finder.findRequiredView(source, R.id.ll_user, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llyt_update, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    /**
     * Nulls only the fields that bind assigned. The click listeners are left on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.btnSuggest = null;
        target.ivVersion = null;
        target.tvVersion = null;
        target.tvAbout = null;
        target.tvClearCache = null;
        target.tvOutLogin = null;
        target.imgHead = null;
        target.tvUserName = null;
        target.ivPostMsg = null;
    }
}
