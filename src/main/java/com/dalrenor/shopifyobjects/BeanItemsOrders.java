package com.dalrenor.shopifyobjects;

/**
 * One booked item of the user's orders. picProduct is the catalogue picture URL (thumbimage),
 * picService the Base64 design of a custom item (picentire).
 */
public class BeanItemsOrders {

    String Id;
    String Bookingid;
    String Type;
    String Amount;
    String Quantity;
    String Status;
    String PicProduct;
    String PicService;

    public BeanItemsOrders(String id, String bookingid, String type, String amount, String quantity, String status, String thumbimage, String picentire) {
        Id = id;
        Bookingid = bookingid;
        Type = type;
        Amount = amount;
        Quantity = quantity;
        Status = status;
        PicProduct = thumbimage;
        PicService = picentire;
    }

    public String getStatus() {
        return Status;
    }

    public String getPicProduct() {
        return PicProduct;
    }

    public String getPicService() {
        return PicService;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getType() {
        return Type;
    }

    public String getAmount() {
        return Amount;
    }
}
