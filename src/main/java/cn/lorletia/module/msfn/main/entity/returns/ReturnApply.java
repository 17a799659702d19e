package cn.lorletia.module.msfn.main.entity.returns;

/**
 * 申请退换
 */
public class ReturnApply
{
}
