/*
 * Strategy that turns a download url into a local file name.
 */
package cn.lorletia.module.msfn.network.down.naming;

public interface FileNameGenerator {
    String generate(String url);
}
