package cn.lorletia.module.msfn.main.entity;

/**
 * One browse entry of a BrowseTraceInfo group (v1/trace list, not read by any screen).
 */
public class BrowseTraceBaseInfo {
}
