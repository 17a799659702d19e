/*
 * Wraps the personal_loan block's list of HomePersonalLoanBean items and overrides HomeBase's
 * isEmpty, so a block with no items can be told apart from one with content.
 */
package cn.lorletia.module.msfn.main.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * The personal_loan block.
 */
public class HomePersonalLoanEntity extends HomeBase implements Serializable {
    private List<HomePersonalLoanBean> personalLoanBeanList;

    public List<HomePersonalLoanBean> getPersonalLoanBeanList() {
        return personalLoanBeanList;
    }

    public void setPersonalLoanBeanList(List<HomePersonalLoanBean> personalLoanBeanList) {
        this.personalLoanBeanList = personalLoanBeanList;
    }

    /**
     * Empty when personalLoanBeanList is null or has no items.
     */
    @Override
    public boolean isEmpty() {
        // The null check must come first; calling size() on a missing list would throw.
        return personalLoanBeanList == null || personalLoanBeanList.size() <= 0;
    }
}
