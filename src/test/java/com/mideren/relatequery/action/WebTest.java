package com.mideren.relatequery.action;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * Runs requests through the web application config that web.xml loads, in one session a test.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public abstract class WebTest {
    /** Times of the test data file, tmdb-test.json. */
    protected static final String RANGE = "[{\"start\":\"2025-03-01 10:00:00.000\",\"end\":\"2025-03-01 10:00:10.000\"}]";
    @Autowired
    private WebApplicationContext context;
    private MockMvc mvc;
    /** The session of the requests; a test sets a new one to act as a second user. */
    protected MockHttpSession session;

    @Before
    public void setUp() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
        // A fresh session for each test, so session state such as paging does not carry over
        // between tests.
        session = new MockHttpSession();
    }

    /** GET url with the parameters given as name, value, ... */
    protected MockHttpServletResponse perform(String url, String... params) throws Exception {
        // session is read on every call, so assigning a new one between calls switches to another
        // user.
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url).session(session);
        // params must come in name/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = mvc.perform(request).andReturn().getResponse();
        // Any status other than 200 fails the test, so callers only ever see successful bodies.
        if (response.getStatus() != 200) {
            throw new AssertionError(url + " answered " + response.getStatus());
        }
        return response;
    }

    protected String get(String url, String... params) throws Exception {
        return perform(url, params).getContentAsString();
    }
}
