package cn.lorletia.module.msfn.main.entity.search;

import cn.lorletia.module.msfn.network.YYResponseData;

/**
 * 功能描述: 搜索店铺实体类
 */
public class SearchStoreEntity extends YYResponseData
{
}
