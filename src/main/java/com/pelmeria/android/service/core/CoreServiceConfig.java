/*
 * Supplies CoreService with the domain-specific settings. These are the resource and index ids for
 * each domain, the resource list, the auto sync settings, and the tenant and protocol values
 * passed to the native manager. It also provides hooks that adjust each Domain before CoreService
 * registers it.
 */
package com.pelmeria.android.service.core;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface CoreServiceConfig {

    public void configureAnalyticsDomain(Domain analyticsDomain);

    public void configureLocalDomain(Domain localDomain);

    public void configureSharedDomain(Domain sharedDomain);

    public void configureShopDomain(Domain shopDomain);

    public void configureUserDomain(Domain userDomain);

    public int[] getAnalyticsDomainResourceIds();

    public AutoSyncConfig getAutoSyncConfigForAnalyticsDomain(
            int analyticsDomainId);

    /**
     * CoreService passes -1 as userDomainId while no session is set.
     */
    public List<AutoSyncConfig> getAutoSyncConfigs(int sharedDomainId,
            int privateDomainId, int userDomainId);

    public int[] getLocalDomainResourceIds();

    /**
     * Called from start after overrideClasses; a ConfigurationException thrown here propagates out
     * of start.
     */
    public List<Resource> getResources(String resourceUrl, String resourceBulkUrl) throws ConfigurationException;

    public int[] getSharedDomainResourceIds();

    public int[] getSharedIndexIds();

    /**
     * CoreService.getAttributeMetaMap also uses these to decide which index ids belong to the
     * private domain.
     */
    public int[] getShopDomainIndexIds();

    public int[] getShopDomainResourceIds();

    public int getSyncProtocolVersion();

    public int getTenantId();

    public int[] getUserDomainResourceIds();

    public boolean isUserBidiSyncEnabled();

    public void overrideClasses(OverrideClassRegistry registry);
}
