package cn.lorletia.module.msfn.main.entity.returns;

/**
 * 退换记录
 */
public class ReturnRecord
{
}
