/*
 * Saves area replies for two accounts, switches the login account and checks how each getter
 * builds its base URL from scheme, domain, port, context path and request path. Reads depend on
 * the account currently set in KitchenSettings, not on the account passed when saving.
 */
package app.net.http;

import com.torvovan.manager.KitchenSettings;
import com.torvovan.mo.AreaDomainConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The dispatch reply, saved per account and read back as base URLs by area. */
@RunWith(RobolectricTestRunner.class)
public class AreaDomainUrlsTest {

    private static AreaDomainConfig area(String domain, String contextpath) {
        // Only domain and context path vary between areas; each uses http on port 8080, hence the
        // :8080 in every expected URL.
        return new AreaDomainConfig(1, contextpath, domain, "", 1, 8080, "http", "");
    }

    @Test
    public void eachAreaGetsItsBaseUrlPerAccount() {
        AreaDomainUrls.saveDomainConfigs("a", Arrays.asList(area("h1", "/valririo-api/"), area("h1", "/valririo-api2/"),
                area("h1", "/storeapi/x"), area("h1", "/storeimage/"), area("h1", "/cloud-erp/")));
        AreaDomainUrls.saveDomainConfigs("b", Collections.singletonList(area("h2", "/valririo-api/")));

        KitchenSettings.setLoginAccount("a");
        // The main API base adds api/ after its context path, so user/signin/ becomes
        // /valririo-api/api/user/signin/.
        assertEquals("http://h1:8080/valririo-api/api/user/signin/", AreaDomainUrls.getApiUrl("user/signin/").getCompleteUrl());
        assertEquals("http://h1:8080/valririo-api2/p", AreaDomainUrls.getApi2Url("p").getCompleteUrl());
        // The store API, store image and cloud ERP getters leave out the context path, keeping
        // only host, port and the given path.
        assertEquals("http://h1:8080/p", AreaDomainUrls.getStoreApiUrl("p").getCompleteUrl());
        assertEquals("http://h1:8080/p", AreaDomainUrls.getStoreImageUrl("p").getCompleteUrl());
        assertEquals("http://h1:8080/p", AreaDomainUrls.getCloudErpUrl("/p").getCompleteUrl());

        KitchenSettings.setLoginAccount("b");
        assertEquals("http://h2:8080/valririo-api/api/p", AreaDomainUrls.getApiUrl("p").getCompleteUrl());
        // Account b saved no cloud ERP area, so that getter returns null.
        assertNull(AreaDomainUrls.getCloudErpUrl("/p"));

        // A reply with no known area keeps what was saved; clearing the account removes it.
        AreaDomainUrls.saveDomainConfigs("b", Collections.singletonList(area("h3", "/other/")));
        assertEquals("http://h2:8080/valririo-api/api/p", AreaDomainUrls.getApiUrl("p").getCompleteUrl());
        AreaDomainUrls.clearAccount("b");
        KitchenSettings.setLoginAccount("b");
        // Once cleared, account b has no API base at all.
        assertNull(AreaDomainUrls.getApiUrl("p"));
    }
}
