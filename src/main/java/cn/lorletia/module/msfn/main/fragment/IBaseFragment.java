package cn.lorletia.module.msfn.main.fragment;

/**
 * Gives a fragment a title that can be read and set.
 */
public interface IBaseFragment {

    String getFragmentTitle();

    void setFragmentTitle(String fragmentTitle);
}
