package me.aldeno.modules.scanner.persistence;

public interface ScannerRepository {

    /**
     * 插入资源到数据库，不插入角色资源关系表
     *
     * @param resourceName 资源名称
     * @param resourceUrl  资源url
     * @param httpMethod   对应url的http方法
     * @param isShow       是否显示到权限管理菜单使用，即作为一个功能项
     * @param orderIndex   逻辑显示顺序，即权限管理菜单排序
     * @param remark       资源说明，备注
     * @param parentId     父资源id
     * @return 新创建的资源id
     * @throws Exception 各种异常
     */
    long insertResources(String resourceName, String resourceUrl, String httpMethod, boolean isShow,
                         int orderIndex, String remark, String parentId) throws Exception;

    /**
     * 删除资源，以及关联的角色资源关系
     *
     * @param resourceUrl 资源url
     * @throws Exception 各种异常
     */
    void deleteResources(String resourceUrl) throws Exception;


    /**
     * Lookup takes both name and url.
     */
    boolean isResourceExist(String name, String url);

    /**
     * Unlike insertRoleResource, names the resource by name and url, not id.
     */
    void deleteRoleResource(long roleId, String resourceName, String resourceUrl) throws Exception;

    /**
     * Takes an id such as insertResources returns; insertResources itself adds no role link.
     */
    void insertRoleResource(long roleId, long resourceId) throws Exception;

}
