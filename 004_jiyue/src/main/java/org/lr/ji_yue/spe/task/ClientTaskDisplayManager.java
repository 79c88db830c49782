package org.lr.ji_yue.spe.task;

/**
 * 客户端任务显示管理器，用于管理任务显示的文本。
 * 此类负责设置、清空和获取本地任务显示的文本信息。
 */
public class ClientTaskDisplayManager {

    /**
     * 任务显示管理器的唯一实例
     * ClientTaskDisplayManager的单例实例，用于全局访问。
     * 此类负责管理任务显示的文本信息
     * @see org.lr.ji_yue.spe.task.ClientModEvents
     */
    public static final ClientTaskDisplayManager INSTANCE = new ClientTaskDisplayManager();

    /**
     * 本地任务显示的文本
     * 此字符串存储当前任务显示的文本内容，默认为空字符串。
     */
    private String localPlayerText = "";

    /**
     * 私有构造函数，防止外部实例化
     */
    private ClientTaskDisplayManager() {}

    /**
     * 设置任务显示
     * @param text 要显示的文本内容，如果为空则不显示任何内容
     */
    public void setDisplayText(String text) {
        // The text must not be null, because the overlay calls isEmpty() on it every frame. Pass
        // "" to hide it.
        this.localPlayerText = text;
    }

    /**
     * 获取当前任务显示的文本
     * @return 当前任务显示的文本内容，如果未设置则返回空字符串
     */
    public String getLocalPlayerText() {
        return localPlayerText;
    }
}
