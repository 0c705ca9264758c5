/*
 * Maps a SOAP envelope reply onto objects with the Simple XML framework: Envelope holds a Body,
 * Body holds a response element, and response carries success, code and status attributes plus an
 * addInfo child. A reader reaches the detail fields by walking down that chain with
 * getBody().getResponse().getAddInfo(). Body, response, addInfo and the three attributes keep
 * Simple's default required setting, while every element inside addInfo is optional and left null
 * when absent. All addInfo values stay strings, so any parsing of dates, numbers or amounts is
 * left to the caller.
 */
package com.selreren.base.model.printer;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Root element Envelope in the soapenv namespace; the nested Body and Response classes declare the
 * same prefix and reference.
 */
@Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
@Root(name = "Envelope")
public class TaxPrinterResponseBean {

    @Element(name = "Body")
    private Body body;

    public Body getBody() {
        return body;
    }

    @Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    @Root(name = "Body")
    public static class Body {

        /**
         * Also required: a Body with no response element makes the whole read fail rather than
         * leaving response null.
         */
        @Element(name = "response")
        private Response response;

        public Response getResponse() {
            return response;
        }
    }

    @Namespace(prefix = "soapenv", reference = "http://schemas.xmlsoap.org/soap/envelope/")
    @Root(name = "response")
    public static class Response {

        /**
         * addInfo is required, but everything inside it is optional, so an empty addInfo element
         * is enough to satisfy it.
         */
        @Element(name = "addInfo")
        private AddInfo addInfo;

        /**
         * success, code and status come from attributes of the response element, not from child
         * elements; status is converted to int, so a non-numeric value makes the read fail.
         */
        @Attribute(name = "success")
        private boolean success;

        @Attribute(name = "code")
        private String code;

        @Attribute(name = "status")
        private int status;

        public AddInfo getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfo addInfo) {
            this.addInfo = addInfo;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Each element here has required=false, so any subset may be present and the missing ones
         * stay null; amounts, dates and times are all kept as raw text.
         */
        public static class AddInfo {

            @Element(name = "receiptIsoDateTime", required = false)
            private String receiptIsoDateTime;

            @Element(name = "zRepNumber", required = false)
            private String zRepNumber;

            @Element(name = "serialNumber", required = false)
            private String serialNumber;

            @Element(name = "fpStatus", required = false)
            private String fpStatus;

            @Element(name = "printerStatus", required = false)
            private String printerStatus;

            @Element(name = "fiscalReceiptNumber", required = false)
            private String fiscalReceiptNumber;

            @Element(name = "elementList", required = false)
            private String elementList;

            @Element(name = "lastCommand", required = false)
            private String lastCommand;

            @Element(name = "fiscalReceiptTime", required = false)
            private String fiscalReceiptTime;

            @Element(name = "fiscalReceiptDate", required = false)
            private String fiscalReceiptDate;

            @Element(name = "fiscalReceiptAmount", required = false)
            private String fiscalReceiptAmount;

            /**
             * The accessor keeps the lowercase z from the field name, giving getzRepNumber rather
             * than getZRepNumber.
             */
            public String getzRepNumber() {
                return zRepNumber;
            }

            public void setzRepNumber(String zRepNumber) {
                this.zRepNumber = zRepNumber;
            }

            public String getFpStatus() {
                return fpStatus;
            }

            public void setFpStatus(String fpStatus) {
                this.fpStatus = fpStatus;
            }

            public String getElementList() {
                return elementList;
            }

            public void setElementList(String elementList) {
                this.elementList = elementList;
            }

            public String getLastCommand() {
                return lastCommand;
            }

            public void setLastCommand(String lastCommand) {
                this.lastCommand = lastCommand;
            }

            public String getPrinterStatus() {
                return printerStatus;
            }

            public void setPrinterStatus(String printerStatus) {
                this.printerStatus = printerStatus;
            }

            public String getFiscalReceiptAmount() {
                return fiscalReceiptAmount;
            }

            public void setFiscalReceiptAmount(String fiscalReceiptAmount) {
                this.fiscalReceiptAmount = fiscalReceiptAmount;
            }

            public String getFiscalReceiptDate() {
                return fiscalReceiptDate;
            }

            public void setFiscalReceiptDate(String fiscalReceiptDate) {
                this.fiscalReceiptDate = fiscalReceiptDate;
            }

            public String getFiscalReceiptNumber() {
                return fiscalReceiptNumber;
            }

            public void setFiscalReceiptNumber(String fiscalReceiptNumber) {
                this.fiscalReceiptNumber = fiscalReceiptNumber;
            }

            public String getFiscalReceiptTime() {
                return fiscalReceiptTime;
            }

            public void setFiscalReceiptTime(String fiscalReceiptTime) {
                this.fiscalReceiptTime = fiscalReceiptTime;
            }

            public String getReceiptIsoDateTime() {
                return receiptIsoDateTime;
            }

            public void setReceiptIsoDateTime(String receiptIsoDateTime) {
                this.receiptIsoDateTime = receiptIsoDateTime;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }
        }
    }
}
