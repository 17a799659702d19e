/*
 * Callbacks through which AddImgAdapter reports add, open and delete taps on its image slots.
 */
package cn.lorletia.module.msfn.main.ui.returns.adapter;

public interface ItemListener {

    void onAddImg();
    void onImageClick(String path);
    void onDeleteClick(int pos);
}
