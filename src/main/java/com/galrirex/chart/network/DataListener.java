/*
 * Abstract callback tied to the response object given at construction. getName must return the
 * major,minor key of the replies it handles; Client's keep-alive listener and NetManager's request
 * listeners both build it from their sender. onReceived takes a reply and onThrow takes a failure.
 */
package com.galrirex.chart.network;

import com.galrirex.chart.network.prot.AbstractRObject;

/**
 * DataListener类为业务数据封装类，所有业务的回调处理类都应继承此类，<br>
 * 并实现{@link #getName()}方法，该方法中应返回此业务回调唯一的标识 ，规则如下：major,minor<br>
 * 例如，消息中的major为11，minor为15，则标识为：11,15
 */
public abstract class DataListener {

    private AbstractRObject abstractRObject;

    public DataListener(AbstractRObject abstractRObject){
        this.abstractRObject = abstractRObject;
    }

    public AbstractRObject getAbstractRObject() {
        return abstractRObject;
    }

    /**
     * 获取唯一回调标识
     * 
     * @return 回调标识
     */
    public abstract String getName();

    /**
     * 接收数据回调
     * 
     * @param abstractRObject
     *            返回报文Robject对象
     */
    public abstract void onReceived(AbstractRObject abstractRObject);

    public abstract void onThrow(Exception exception);

}
