package cn.lorletia.module.msfn.main.entity.home;

/**
 * A subject handed to HomeItemClickListener.onSubjectClick (no screen reads its fields).
 */
public class HomeSubject {
}
