/*
 * Implements RestClient on a Spring RestTemplate built once per instance. The constructor sets the
 * root URL, registers the form and Jackson converters and installs the header interceptor.
 * registerToPush then posts the caller's form fields with an Accept header for JSON and returns
 * the decoded reply body.
 */
package fr.zenberel.arc_en_ciel.core.rest;

import android.content.Context;

import fr.zenberel.arc_en_ciel.core.rest.dto.RegisterPushResultDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class RestClient_
    implements RestClient
{


    private RestTemplate restTemplate;
    private String rootUrl;

    public RestClient_(Context context) {
        restTemplate = new RestTemplate();
        rootUrl = "http://203.0.113.10/";
        // Converters are appended after those the RestTemplate constructor registers, and
        // RestTemplate picks the first converter in the list that can handle a type, so the
        // defaults are consulted before these two.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        // A fresh list replaces any existing interceptors before HeadersRequestInterceptor is
        // added, so it is the only interceptor on this template.
        restTemplate.setInterceptors(new ArrayList());
        restTemplate.getInterceptors().add(new HeadersRequestInterceptor());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    public RegisterPushResultDTO registerToPush(MultiValueMap aformfields) {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        List<MediaType> acceptableMediaTypes_ = Collections.singletonList(MediaType.parseMediaType("application/json"));
        httpHeaders_.setAccept(acceptableMediaTypes_);
        HttpEntity<Object> requestEntity_ = new HttpEntity(aformfields, httpHeaders_);
        // The default error handler of RestTemplate throws on 4xx and 5xx statuses. Otherwise the
        // JSON body is converted to RegisterPushResultDTO.
        HttpEntity<RegisterPushResultDTO> responseEntity_ = restTemplate.exchange(rootUrl.concat("/ws.register.php"), HttpMethod.POST, requestEntity_, RegisterPushResultDTO.class);
        // A response without a body yields null here, and that null is returned to the caller.
        RegisterPushResultDTO result_ = responseEntity_.getBody();
        return result_;
    }
}
