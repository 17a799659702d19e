package cn.lorletia.module.msfn.main.entity.home;

/**
 * A welfare item handed to HomeItemClickListener.onNewWelfareClick (no screen reads its fields).
 */
public class NewWelfare {
}
