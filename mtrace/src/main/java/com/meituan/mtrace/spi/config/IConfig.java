package com.meituan.mtrace.spi.config;

import com.meituan.mtrace.Span;

/**
 * IConfig
 *
 * mtrace的配置SPI，可通过继承该接口实现自己的配置
 * get(key)方法用于取用内部业务的配置KV
 */
public interface IConfig {

    /**
     * 判断一个span是否需要被采样
     *
     * @param span
     * @return true：处理
     */
    boolean isSample(Span span);

    /**
     * 获取本地泳道（多泳道）
     *
     * @return 泳道编号
     */
    String getLocalSwimlane();

    /**
     * 获取某个配置项的值
     *
     * @param key 配置key值
     * @return 配置value值
     */
    String get(String key);
}
