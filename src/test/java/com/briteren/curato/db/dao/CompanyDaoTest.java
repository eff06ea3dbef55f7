package com.briteren.curato.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briteren.curato.bean.CAccountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanyDaoTest {

    private static List<String> accounts(List<CAccountBean> beans) {
        List<String> out = new ArrayList<>();
        for (CAccountBean bean : beans) {
            out.add(bean.company_code + "/" + bean.account);
        }
        return out;
    }

    @Test
    public void remembersAccountsPerCompanyNewestFirstAndForgetsThem() {
        CompanyDao dao = CompanyDao.getInstance();
        assertTrue(dao.saveAccount("1001", "Acme", "13800000001", "t1", "p1", "", "", "1", 100L));
        assertTrue(dao.saveAccount("1001", "Acme", "13800000002", "t2", "p2", "", "", "2", 200L));
        assertTrue(dao.saveAccount("2002", "Beta", "13800000003", "t3", "p3", "", "", "1", 300L));
        // saving a known account again updates it instead of adding a row
        assertTrue(dao.saveAccount("1001", "Acme", "13800000001", "t1b", "p1b", "", "", "1", 400L));

        assertEquals(List.of("1001/13800000001", "1001/13800000002"), accounts(dao.getAccounts("1001")));
        assertEquals(List.of("1001/13800000001", "2002/13800000003", "1001/13800000002"), accounts(dao.getAccounts("")));
        List<CAccountBean> companies = dao.getDistinctAccounts();
        assertEquals(List.of("1001/13800000001", "2002/13800000003"), accounts(companies));
        assertEquals("Acme", companies.get(0).compay_name);
        assertEquals("p1b", companies.get(0).pwd);
        assertEquals(2, dao.getAccounts("1001").get(1).sex);

        assertTrue(dao.deleteByAccount("13800000002"));
        assertEquals(List.of("1001/13800000001"), accounts(dao.getAccounts("1001")));
        assertTrue(dao.deleteByCompany("1001"));
        assertFalse(dao.deleteByCompany("1001"));
        assertEquals(List.of("2002/13800000003"), accounts(dao.getAccounts(null)));
    }
}
