/*
 * Declares the single printer call: a POST with caller-supplied headers and URL, whose body is
 * sent as XML and whose XML reply is read into TaxPrinterResponseBean.
 */
package com.selreren.base.tax_printer.net

import com.selreren.base.model.printer.TaxPrinterResponseBean
import com.selreren.base.net.converter.ConverterFormat
import com.selreren.base.net.converter.RequestConverter
import com.selreren.base.net.converter.ResponseConverter
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface PrinterApi {

    /**
     * The converter annotations choose XML for both the request body and the reply.
     */
    @RequestConverter(format = ConverterFormat.XML)
    @ResponseConverter(format = ConverterFormat.XML)
    @POST
    fun taxPrinterData(@HeaderMap headers: Map<String, String>, @Url url: String, @Body bean: Any): Call<TaxPrinterResponseBean>
}
