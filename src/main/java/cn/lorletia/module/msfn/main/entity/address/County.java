package cn.lorletia.module.msfn.main.entity.address;

import java.io.Serializable;

/**
 * 区/县级对象
 */
public class County extends Area implements Serializable {
}
